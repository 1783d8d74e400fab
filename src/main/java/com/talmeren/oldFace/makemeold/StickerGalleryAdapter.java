/*
 * BaseAdapter for a Gallery that shows one of the Constants sticker arrays as image cells sized
 * from the screen.
 */
package com.talmeren.oldFace.makemeold;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class StickerGalleryAdapter extends BaseAdapter{
	
	/**
	 * Drawable resource ids, one per cell, in display order.
	 */
	private int[] ImageSrc;
	private Context context;
	
	/**
	 * stickerSet is a Constants tag, and 1 to 4 pick the matching array.
	 */
	public StickerGalleryAdapter(Context ctx, int stickerSet) {
		this.context = ctx;
		if (stickerSet==Constants.tag_sticker) {
			ImageSrc = Constants.sticker;
		}else if (stickerSet==Constants.tag_eightyr) {
			ImageSrc=Constants.eightyr;
		}else if (stickerSet==Constants.tag_hunyr) {
			ImageSrc=Constants.hunyr;
		}else if (stickerSet==Constants.tag_onetwoyr) {
			ImageSrc=Constants.onetwoyr;
		}
	}

	@Override
	public int getCount() {
		return ImageSrc.length;
	}

	@Override
	public Object getItem(int position) {
		// No item object is offered, so users of this adapter go by position, which getItemId also
		// returns.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ImageView iv;
		if (convertView == null)
		{
			iv = new ImageView(context);
			// Uses the full display size, not the Gallery's own size.
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			// The cell is sized against a 480x800 baseline. A 720-pixel-wide screen gives
			// 720*100/480 = 150, and a 1280-pixel-high one gives 1280*100/800 = 160.
			int ivwidth = (width * 100) / 480;
			int ivheight = (height * 100) / 800;
			iv.setLayoutParams(new Gallery.LayoutParams(ivwidth, ivheight));
			// Padding is in raw pixels, not scaled by density.
			iv.setPadding(8, 8, 8, 8);
		}
		else
		{
			// A recycled view already has its layout params and padding, so only the image is set
			// below.
			iv = (ImageView) convertView;                     
		}

		// Set on both paths, so a recycled cell always shows the sticker for its new position.
		iv.setImageResource(ImageSrc[position]);
		return iv;
	}
}
