/*
 * Feeds a list of ClassifyInfo banner items to a BannerPager. Each page inflates the banner item
 * layout, loads the item's image with Glide using a center crop followed by a rounded-corner
 * transform, and reports taps to an optional click listener with the item and its position.
 * getBanner gives index-checked access to the same list.
 */
package app.contract.classify.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evveza.adreader.R;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.common.util.RoundedCornersTransform;

import java.util.List;

import app.contract.classify.data.ClassifyInfo;
import app.download.OnItemClickListener2;

public class ClassifyBannerAdapter extends BannerPager.BannerAdapter<BannerPager.BannerViewHolder> {

    /**
     * Read at click time, so a listener set after pages are bound still receives taps; while null,
     * taps do nothing.
     */
    private OnItemClickListener2<ClassifyInfo.BannerItem> clickListener;

    public  Context context;

    public List<ClassifyInfo.BannerItem> banners;

    public ClassifyBannerAdapter(Context context, List<ClassifyInfo.BannerItem> tops) {
        this.context = context;
        this.banners = tops;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        if (banners != null && banners.size() > 0) {
            return banners.size();
        }
        return 0;
    }

    @Override
    public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_classify_banner, parent, false);
        return new BannerPager.BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerPager.BannerViewHolder holder, final int position) {
        AppCompatImageView imageView = holder.getView(R.id.banner_iv);
        // Transforms run in array order: CenterCrop first, then RoundedCornersTransform on the
        // cropped bitmap.
        Glide.with(context).load(banners.get(position).getImageUrl())
                .apply(new RequestOptions().transform(new Transformation[]{new CenterCrop(), new RoundedCornersTransform(context,
                        10.0F, true,
                        true, false, false)})).into(imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Looks up the item with the position captured when the page was bound.
                    clickListener.onItemClick(banners.get(position), position);
                }
            }
        });
    }


    public void setClickListener(OnItemClickListener2<ClassifyInfo.BannerItem> clickListener2) {
        clickListener = clickListener2;
    }

    public ClassifyInfo.BannerItem getBanner(int postion){
        // A null list or an out-of-range index returns null instead of throwing; e.g. with 3
        // banners, position 3 or -1 gives null.
        if (banners != null && postion < banners.size() && postion >= 0) {
            return banners.get(postion);
        }
        return null;
    }
}
