package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for the sign-in service's +1 button (not rebuilt).
 */
public class PlusOneButton extends Button implements View.OnClickListener {

    public static final int ANNOTATION_NONE = 0;
    public static final int SIZE_TALL = 3;

    public interface OnPlusOneClickListener {

        void onPlusOneClick(Intent intent);

    }

    private String url;
    private OnPlusOneClickListener listener;

    public PlusOneButton(Context context) {

        super(context);
        setText("+1");
        setOnClickListener(this);

    }

    /**
     * Ignored in this stub, while the library's button takes its size and annotation from these
     * calls.
     */
    public void setAnnotation(int annotation) { }

    public void setSize(int size) { }

    public void initialize(String url, int requestCode) {

        this.url = url;

    }

    public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {

        this.listener = listener;

    }

    @Override
    public void onClick(View v) {

        listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

    }

}
