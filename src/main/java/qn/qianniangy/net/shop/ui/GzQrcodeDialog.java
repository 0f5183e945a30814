/*
 * A dialog that shows one QR code image with a close button; it can only be built through the
 * nested Builder, since all its constructors are private. The Builder's constructor creates the
 * dialog with the custom_dialog style and inflates its layout. setCodeImg stores the image path
 * and loads the image against the base URL from ConfigPrefs.getOssUrl(). create wires the close
 * and image clicks, sets the content view and returns the dialog. Tapping the image opens
 * PreviewActivity with the stored path and the same base URL.
 */
package qn.qianniangy.net.shop.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.melvalix.library.baseui.preview.PreviewActivity;
import cn.melvalix.library.baseui.stub.SelectableRoundedImageView;
import cn.melvalix.library.baseui.util.ImageProcessTool;
import cn.melvalix.library.network.ConfigPrefs;

import java.util.ArrayList;

import qn.qianniangy.net.R;

public class GzQrcodeDialog extends Dialog {

    private GzQrcodeDialog(Context context) {
        super(context);
    }

    private GzQrcodeDialog(Context context, int theme) {
        super(context, theme);
    }

    private GzQrcodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Button btnclose;
        private View mLayout;
        private Context mcontext;
        private GzQrcodeDialog gzQrcodeDialog;
        private SelectableRoundedImageView gzqrcodeimg;
        private View.OnClickListener mButtonConfirmClickListener;
        private View.OnClickListener mButtonCancelClickListener;
        /**
         * Stays null until setCodeImg receives a non-empty string; the image click handler checks
         * it before opening a preview.
         */
        private String qrcodeImgUrl;//二维码图片

        public Builder(Context context) {
            this.mcontext = context;
            // The dialog and layout are made at once, so setCodeImg can load into the image view
            // before create is called.
            gzQrcodeDialog = new GzQrcodeDialog(context, R.style.custom_dialog);
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = mInflater.inflate(R.layout.dialog_gzqrcode, null, false);
            gzQrcodeDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));//添加自定义的view进Dialog里
            btnclose = (Button) mLayout.findViewById(R.id.btn_close);//关闭

            gzqrcodeimg = (SelectableRoundedImageView) mLayout.findViewById(R.id.gz_qrcode_img);//二维码图片

        }

        public GzQrcodeDialog.Builder setCodeImg(String codeImg) {
            // Precondition: codeImg must not be null, because isEmpty is called on it directly. An
            // empty string leaves both the stored path and the image unchanged.
            if (!codeImg.isEmpty()){
                this.qrcodeImgUrl = codeImg;
                // Loads the image from the given path combined with the base URL, the same pair
                // that is later handed to PreviewActivity.
                ImageProcessTool.loadRemoteImage(this.mcontext, gzqrcodeimg, ConfigPrefs.getOssUrl(), codeImg);
            }

            return this;
        }

        /**
         * setCodeImg may also be called after this, because the image click reads qrcodeImgUrl at
         * the moment of the tap, not when create runs.
         */
        public GzQrcodeDialog create() {
            btnclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gzQrcodeDialog.dismiss();
                }
            });

            gzqrcodeimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ArrayList<String> imageUrls = new ArrayList<>();
                    // no image set yet: nothing to preview
                    if (qrcodeImgUrl != null && !qrcodeImgUrl.isEmpty()){
                        imageUrls.add(qrcodeImgUrl);

                        Intent intent = new Intent(mcontext, PreviewActivity.class);
                        // PreviewActivity receives a one-item list under urls and the base URL
                        // under ossUrl.
                        intent.putStringArrayListExtra("urls", imageUrls);
                        intent.putExtra("ossUrl", ConfigPrefs.getOssUrl());
                        mcontext.startActivity(intent);
                    }
                }
            });


            gzQrcodeDialog.setContentView(mLayout);
            // The back key can close the dialog, but a touch outside it cannot; otherwise only the
            // close button dismisses it.
            gzQrcodeDialog.setCancelable(true);
            gzQrcodeDialog.setCanceledOnTouchOutside(false);
            return gzQrcodeDialog;
        }
    }
}
