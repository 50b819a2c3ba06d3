/*
 * Maps each default list-view cell role (empty, loading, more, error and data) to the class used
 * for it. Each static method returns a Class object rather than an instance, so changing a default
 * cell type means editing only the matching method here.
 */
package com.valtero.settings;

import com.valtero.data.DataListDataCell;
import com.valtero.data.cells.ListViewDefaultEmptyCell;
import com.valtero.data.cells.ListViewDefaultErrorCell;
import com.valtero.data.cells.ListViewDefaultLoadingCell;
import com.valtero.data.cells.ListViewDefaultMoreCell;

/*
 * listview 默认使用的cell类，定义在此
 */
public class ListViewDefaultCellClasses {
	
    public static Class<?> emptyCellClass(){
        return ListViewDefaultEmptyCell.class;
    }

    public static Class<?> loadingCellClass(){
        return ListViewDefaultLoadingCell.class;
    }
    
    public static Class<?> moreCellClass(){
        return ListViewDefaultMoreCell.class;
    }

    public static Class<?> errorCellClass(){
        return ListViewDefaultErrorCell.class;
    }

    public static Class<?> dataCellClass(){
        return DataListDataCell.class;
    }
}
