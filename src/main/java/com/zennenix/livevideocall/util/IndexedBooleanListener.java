/*
 * Callback that receives a position and a Boolean value.
 */
package com.zennenix.livevideocall.util;

public interface IndexedBooleanListener<Position, Value> {
     public  void onValueChanged(int position,Boolean value);
}
