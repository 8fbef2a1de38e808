/*
 * Stand-in for Bigkoo's Android-PickerView (not served by any registry): IPickerViewData, implemented
 * by an option whose label in an OptionsPickerView is not its toString().
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
