package com.wechat.beauty.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.jalsavel.lib.R;

public class SelectorImageView extends ImageView implements Checkable {

    private Drawable selectorDrawable;
    /**
     * The field initializer runs after the ImageView constructor, so this captures the src parsed
     * from XML. It is never reassigned in this class.
     */
    private Drawable normalDrawable = getDrawable();
    private boolean checked;

    public SelectorImageView(Context context) {
        this(context, null);

    }

    /**
     * Indicates the current checked state of this view.
     *
     * @return true if the view is currently in the checked state; false otherwise.
     */
    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes the checked state of this view.
     *
     * @param checked true to set the state to checked
     */
    @Override
    public void setChecked(boolean checked) {
        // Only stores the flag; the image changes only through toggle().
        this.checked = checked;
    }

    /**
     * <p>Sets a drawable as the content of this ImageView.</p>
     *
     * @param drawable The drawable to set
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    /**
     * <p>Shows the selector drawable when checked, the normal drawable otherwise.</p>
     */
    @Override
    public void toggle() {
        // Does not invert the flag. It only shows the drawable matching the current state, and a
        // null selectorDrawable clears the image.
        if (isChecked()) {
            setImageDrawable(selectorDrawable);
        } else {
            setImageDrawable(normalDrawable);

        }
    }

    /**
     * The order matters because toggle() reads the flag just set.
     */
    public void setCheckedAndToggle(boolean checked) {
        setChecked(checked);
        toggle();
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }


    public SelectorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorImageView);
        selectorDrawable = typedArray.getDrawable(R.styleable.SelectorImageView_selector_src);
        checked = typedArray.getBoolean(R.styleable.SelectorImageView_checked, false);
        setChecked(checked);

        // Without selector_src, a view declared checked keeps its normal src.
        if (selectorDrawable != null && checked) {
            setImageDrawable(selectorDrawable);
        }
        typedArray.recycle();

    }

}
