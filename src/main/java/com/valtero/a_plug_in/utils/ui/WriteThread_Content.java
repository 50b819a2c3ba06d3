/*
 * Thread that empties LogForDeliver.tempQueue_content into recordStringFileContent one polled
 * entry at a time. It prints a failing entry's exception and continues. The static flag stays true
 * from construction until the queue drains.
 */
package com.valtero.a_plug_in.utils.ui;

import com.valtero.a_plug_in.utils.LogForDeliver;

public class WriteThread_Content extends Thread {
	
	
	public static boolean isWriteThreadLive = false;
	public WriteThread_Content(){
		isWriteThreadLive = true;
	}
	
	
	@Override
	public void run() {
		isWriteThreadLive = true;
		while(LogForDeliver.tempQueue_content.isEmpty() == false){
			try {
				LogForDeliver.recordStringFileContent(LogForDeliver.tempQueue_content.poll());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		isWriteThreadLive = false;
	}

}
