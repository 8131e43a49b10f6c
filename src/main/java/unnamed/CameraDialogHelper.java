/*
 * Builds a camera control panel from an inflated layout and hands it to CameraPanelBuilder. show
 * inflates the dialog view, looks up the flip, photo and filter buttons and the round head image,
 * and loads their drawables through DrawableLoader2. It registers this object as the click
 * listener for the three buttons, then builds the controller from the stored flags, color,
 * listener and view. Zoom is configured last. onClick uses the controller, so show must run before
 * any button can be clicked.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.jalsavel.lib.R;
import com.wechat.beauty.app.view.XCRoundImageView;
import com.solrolor.lib.bean.GetVerificationCodeRequest;

public class CameraDialogHelper
        implements View.OnClickListener
{
    private XCRoundImageView headImage;
    private CameraPanelBuilder controller;
    private FragmentActivity activity;
    private RelativeLayout cameraLayout;
    private boolean showFlip = true;
    private View.OnClickListener clickListener = null;
    /**
     * Parsed once when the helper is constructed; Color.parseColor throws IllegalArgumentException
     * if the looked-up string is not a valid color.
     */
    private int backgroundColor = Color.parseColor(GetVerificationCodeRequest.lookup(""));
    private View dialogView;
    private ImageView flipButton;
    /**
     * Default zoom range of 0 to 100, passed together with the caller's gravity to configureZoom
     * in show.
     */
    private double maxZoom = 100.0D;
    private double minZoom = 0.0D;
    private ImageView photoButton;
    private boolean showPhoto = true;
    private ImageView filterButton;

    public CameraDialogHelper(FragmentActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // Only the filter button does anything here; flip and photo clicks also reach this method
        // and fall through with no action.
        if (view.getId() == R.id.ic_filter)
        {
            this.controller.selectPage(2);
            new BeautyPanel(this.activity).initView(-12);
        }
    }

    public void show(int gravity)
    {
        // Inflated with a null parent, so the layout is not attached to any parent and no parent
        // layout params are applied.
        this.dialogView = LayoutInflater.from(this.activity).inflate(R.layout.fulive_camera_dialog, null);
        this.cameraLayout = ((RelativeLayout)this.dialogView.findViewById(R.id.camera_layout));
        this.flipButton = ((ImageView)this.dialogView.findViewById(R.id.ic_flip));
        this.flipButton.setImageDrawable(DrawableLoader2.load(this.activity, PreferenceStore.get("")));
        this.flipButton.setOnClickListener(this);
        this.photoButton = ((ImageView)this.dialogView.findViewById(R.id.ic_photo));
        this.photoButton.setImageDrawable(DrawableLoader2.load(this.activity, GetVerificationCodeRequest.lookup("")));
        this.photoButton.setOnClickListener(this);
        this.filterButton = ((ImageView)this.dialogView.findViewById(R.id.ic_filter));
        this.filterButton.setImageDrawable(DrawableLoader2.load(this.activity, PreferenceStore.get("")));
        this.filterButton.setOnClickListener(this);
        this.headImage = ((XCRoundImageView)this.dialogView.findViewById(R.id.head_img));
        
        this.headImage.setImageDrawable(DrawableLoader2.load(this.activity, GetVerificationCodeRequest.lookup("")));
        // showFlip, showPhoto and clickListener are never changed in this class, so the builder
        // always receives true, true and null for them.
        this.controller = CameraPanelBuilder.from(this.activity)
                .showFlip(this.showFlip)
                .showPhoto(this.showPhoto)
                .backgroundColor(this.backgroundColor)
                .clickListener(this.clickListener)
                .view(this.dialogView);
        // Runs on the built controller after the chain passed showPhoto(true), and the zoom range
        // is configured only after that.
        this.controller.showPhoto(false);
        this.controller.configureZoom(gravity, this.minZoom, this.maxZoom);
    }
}
