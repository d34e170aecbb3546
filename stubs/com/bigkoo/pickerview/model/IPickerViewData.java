/*
 * Stand-in for com.bigkoo.pickerview.model.IPickerViewData (Android-PickerView 3.x, not served by
 * any registry): an item that gives the picker its text; other items show their toString().
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
