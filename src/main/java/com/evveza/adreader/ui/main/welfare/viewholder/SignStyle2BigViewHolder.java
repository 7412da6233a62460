/*
 * Binds one sign-in prize to a large card that always labels itself day 7 and builds a combined
 * reward line from the prize's duration amount and its coins. onBindViewHolder writes the text
 * first and then stops any rotation left from an earlier bind. It then compares the holder
 * position with the prize's levelId to style the card as claimed, today or upcoming. Only today
 * with status 2 calls startCurDayAnimation, which keeps the running animator in rotateAnimator;
 * rebinding and detaching from the window both cancel it and clear the field.
 */
package com.evveza.adreader.ui.main.welfare.viewholder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.ad.bean.sign.SignData;
import com.evveza.adreader.R;
import com.evveza.common.ui.recycle.BaseViewHolder;

/**
 * 大型奖品
 */
public class SignStyle2BigViewHolder extends BaseViewHolder<SignData.Prize> {

    public TextView dayNumText;
    public ImageView curDayAnimIcon;
    public ImageView awardTypeIcon;
    public TextView awardNumText;
    public ImageView alreadyReceivedIcon;
    public ImageView nextDayTipsIcon;
    public FrameLayout bottomContainer;

    /**
     * Set by startCurDayAnimation and cleared to null when it is cancelled on rebind or detach.
     */
    public ObjectAnimator rotateAnimator;

    public SignStyle2BigViewHolder(Context context) {
        super(context, R.layout.item_sign_style2_big);
    }

    /**
     * Looks up the card's child views once from the inflated item layout so each bind can reuse
     * the fields.
     */
    @Override
    public void initView() {
        dayNumText = itemView.findViewById(R.id.tv_day_num);
        curDayAnimIcon = itemView.findViewById(R.id.iv_cur_day_anim);
        awardTypeIcon = itemView.findViewById(R.id.iv_award_type);
        awardNumText = itemView.findViewById(R.id.tv_award_num);
        alreadyReceivedIcon = itemView.findViewById(R.id.iv_already_received);
        nextDayTipsIcon = itemView.findViewById(R.id.iv_next_day_tips);
        bottomContainer = itemView.findViewById(R.id.fl_bottom_container);
    }

    /**
     * The animator repeats forever, so it is cancelled when the card leaves the window; clearing
     * the field makes the next bind build a fresh animator.
     */
    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    public void onBindViewHolder(SignData.Prize item) {
        // The big card always shows day 7, whatever its position or prize data.
        dayNumText.setText(dayNumText.getResources().getString(R.string.sign_tips_style2_item_day, 7));
        //奖品信息
        StringBuilder sb = new StringBuilder();
        // Example: amount 3, unit 1, type 1, coins 50 builds "3天VIP+50金币"; a unit outside 1 to 3
        // adds no unit text.
        if (item.getAmount() > 0) {
            sb.append(item.getAmount());
            if (item.getUnit() == 1) {
                sb.append("天");
            } else if (item.getUnit() == 2) {
                sb.append("分钟");
            } else if (item.getUnit() == 3) {
                sb.append("小时");
            }
            // Type 1 gets the VIP suffix and every other type gets the ad-free suffix.
            sb.append(item.getType() == 1 ? "VIP" : "免广告");
        }
        // The "+" is added only when an amount part came first; with amount and coins both zero
        // the text is empty.
        if (item.getCoins() > 0) {
            if (sb.length() > 0) {
                sb.append("+");
            }
            sb.append(item.getCoins());
            sb.append("金币");
        }
        awardNumText.setText(sb.toString());

        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        // Hidden up front because only the today-claimable branch shows it again.
        if (curDayAnimIcon != null) {
            curDayAnimIcon.setVisibility(View.GONE);
        }
        // Example with levelId 3: positions 0 and 1 are claimed, position 2 is today, position 3
        // is tomorrow and later positions are plain upcoming days.
        if (getViewHolderPosition() < item.getLevelId() - 1) {// 已领取签到项
            dayNumText.setTextColor(dayNumText.getResources().getColor(R.color.color_8A3600));
            bottomContainer.setAlpha(0.5f);
            nextDayTipsIcon.setVisibility(View.GONE);
            alreadyReceivedIcon.setVisibility(View.VISIBLE);
        } else if (getViewHolderPosition() == item.getLevelId() - 1) { // 今日签到项
            dayNumText.setTextColor(dayNumText.getResources().getColor(R.color.color_8A3600));
            // A today card with any status other than 2 is styled as already received, at half
            // alpha with the received icon.
            if (item.getStatus() == 2) { // 可领取状态
                bottomContainer.setAlpha(1.0f);
                alreadyReceivedIcon.setVisibility(View.GONE);
                startCurDayAnimation();
            } else {
                bottomContainer.setAlpha(0.5f);
                alreadyReceivedIcon.setVisibility(View.VISIBLE);
            }
            nextDayTipsIcon.setVisibility(View.GONE);
        } else {
            // The card right after today, where position equals levelId, shows the next-day tip.
            if (getViewHolderPosition() == item.getLevelId()) { // 明日签到项
                nextDayTipsIcon.setVisibility(View.VISIBLE);
            } else {
                nextDayTipsIcon.setVisibility(View.GONE);
            }
            dayNumText.setTextColor(dayNumText.getResources().getColor(R.color.color_7f8a3600));
            // Alpha and icons are reset here because a recycled holder may still carry the dimmed,
            // received styling from an earlier bind.
            bottomContainer.setAlpha(1.0f);
            alreadyReceivedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Rotates the icon through 360 degrees every 4000 ms at a steady rate and restarts without end
     * until cancelled.
     */
    private void startCurDayAnimation() {
        if (curDayAnimIcon == null) {
            return;
        }
        curDayAnimIcon.setVisibility(View.VISIBLE);
        rotateAnimator = ObjectAnimator.ofFloat(curDayAnimIcon, "rotation", 0f, 360f);
        rotateAnimator.setDuration(4000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }
}
