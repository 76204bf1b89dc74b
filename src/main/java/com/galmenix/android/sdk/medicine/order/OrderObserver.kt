/*
 * Holds one process-wide OnOrderListener. OrdersAct reports payment success through it, and both
 * web activities clear it when they are destroyed.
 */
package com.galmenix.android.sdk.medicine.order

import com.galmenix.android.sdk.medicine.listener.OnOrderListener

object OrderObserver{
    fun clear(){
        mListener = null
    }

    private var mListener: OnOrderListener? = null

    /**
     * Setting a listener replaces any earlier one, and passing null removes it.
     */
    fun setOrderListener(listener: OnOrderListener?){
        this.mListener = listener
    }

    /**
     * When no listener is set, this call does nothing.
     */
    fun callSuccess(orderId: String?){
        mListener?.onSuccess(orderId)
    }
}
