package qn.qianniangy.net.sub;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import qn.qianniangy.net.R;

/**
 * Holds a banner page (layout public_banner): the image and the play mark shown on video items.
 */
public class BannerHolder extends RecyclerView.ViewHolder {
    public ImageView ivBannerContent;
    public ImageView ivBannerPlay;

    public BannerHolder(View view) {
        super(view);
        ivBannerContent = view.findViewById(R.id.iv_banner_content);
        ivBannerPlay = view.findViewById(R.id.iv_banner_play);
    }
}
