/*
 * Full-screen image viewer. open passes an image URL, and onCreate loads it into a PhotoView
 * through GlideDisplayUtils, taking the GIF path when the URL ends in .gif. The save and share
 * controls act on that same URL and refuse with a toast when it is empty. Close and a tap on the
 * photo both finish the screen.
 */
package net.cybelia.nba.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.util.GlideDisplayUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewImageActivity extends BaseActivity implements View.OnClickListener,
        PhotoViewAttacher.OnPhotoTapListener {

    private String mImageUrl;
    private PhotoView mImagePhoto;
    private TextView mBtnSave;
    private TextView mBtnShare;
    private ImageButton mBtnClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        mImagePhoto = (PhotoView) this.findViewById(R.id.imagePhoto);
        mBtnSave = (TextView) this.findViewById(R.id.btnSave);
        mBtnShare = (TextView) this.findViewById(R.id.btnShare);
        mBtnClose = (ImageButton) this.findViewById(R.id.btnClose);
        mBtnClose.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mImagePhoto.setOnPhotoTapListener(this);
        Intent intent = this.getIntent();
        if (intent != null) {
            mImageUrl = intent.getStringExtra("extra_url");
            // Lowercasing makes the check case-insensitive, so "PIC.GIF" becomes "pic.gif" and
            // matches. A URL with anything after ".gif", such as a query string, takes the
            // still-image path.
            if (!TextUtils.isEmpty(mImageUrl) && mImageUrl.toLowerCase(Locale.CHINESE).endsWith(".gif")) {
                GlideDisplayUtils.displayAsGif(getBaseContext(), mImagePhoto, mImageUrl, R.drawable.ic_big_default, R.drawable.ic_big_loading);
            } else {
                // A null or empty URL also lands here, with the same default and loading
                // drawables.
                GlideDisplayUtils.display(getBaseContext(), mImagePhoto, mImageUrl, R.drawable.ic_big_default, R.drawable.ic_big_loading);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnClose) {
            finish();
        } else if (view == mBtnSave) {
            // Save and share only act when a URL exists. The save refusal uses the copy_failure
            // string.
            if (!TextUtils.isEmpty(mImageUrl)) {
                saveImageToSdcard(mImageUrl);
            } else {
                toast(R.string.copy_failure);
            }
        } else if (view == mBtnShare) {
            if (!TextUtils.isEmpty(mImageUrl)) {
                share(mImageUrl);
            } else {
                toast(R.string.share_failure);
            }
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Tapping the photo closes the viewer just like the close button.
        if (mImagePhoto == view) {
            finish();
        }
    }

    public static final void open(Context context, String imageUrl) {
        Intent intent = new Intent(context, PreviewImageActivity.class);
        // An empty URL is left out of the Intent, so onCreate reads null for extra_url and
        // mImageUrl stays null.
        if (!TextUtils.isEmpty(imageUrl)) {
            intent.putExtra("extra_url", imageUrl);
        }
        context.startActivity(intent);
    }
}
