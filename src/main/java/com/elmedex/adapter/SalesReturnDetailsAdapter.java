/*
 * A Refund_details_Adapter under another name, adding only a constructor that passes the context
 * on.
 */
package com.elmedex.adapter;

import android.content.Context;

/**
 * 退款详情的商品列表，每件商品一行，同 Refund_details_Adapter
 */
public class SalesReturnDetailsAdapter extends Refund_details_Adapter {

	public SalesReturnDetailsAdapter(Context ctx) {
		super(ctx);
	}
}
