/*
 * Thread that drains LogForDeliver.tempQueue_base, passing each polled entry to
 * recordStringLogFileBase. An exception on one entry is printed and the loop goes on. The static
 * flag reads true from construction until the queue is empty.
 */
package com.valtero.a_plug_in.utils.ui;

import com.valtero.a_plug_in.utils.LogForDeliver;

public class WriteThread_Base extends Thread {

	public static boolean isWriteThreadLive = false;
	public WriteThread_Base(){
		isWriteThreadLive = true;
	}
	
	@Override
	public void run() {
		isWriteThreadLive = true;
		
		while(LogForDeliver.tempQueue_base.isEmpty() == false){
			try {
				LogForDeliver.recordStringLogFileBase(LogForDeliver.tempQueue_base.poll());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		isWriteThreadLive = false;
	}
	
	
}
