/*
 * Callback that passes the int position of a clicked popup item.
 */
package com.velrilia.cyvalio.interf;

public interface OnPopItemClickListener {
    void onItemClick(int pos);
}
