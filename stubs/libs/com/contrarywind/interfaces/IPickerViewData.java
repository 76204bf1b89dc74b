// Stand-in for Android-PickerView 4.1.x (com.contrarywind.interfaces.IPickerViewData), which Maven Central
// does not serve: an item that tells the option picker the text to show for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
