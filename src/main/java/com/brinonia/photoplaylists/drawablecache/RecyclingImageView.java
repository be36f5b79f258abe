/*
 * ImageView subclass with the constructors needed to create it in code and to inflate it from
 * layout XML; it adds no behaviour.
 */
package com.brinonia.photoplaylists.drawablecache;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view the layouts place for thumbnails and slides.
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	/**
	 * Constructor the layout inflater uses when this view is declared in XML.
	 */
	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
