/*
 * Callback interface that passes back a key string together with a position.
 */
package com.telrorex.zaitian.ui.what.ui.Interface;

public interface UserEditListener {

    public void backEditInfor(String key,int position);
}
