/*
 * Binds one day cell of a sign-in calendar grid laid out five cells per row. Connecting lines are
 * hidden at row edges based on adapter position. The icon, make-up button and caption are set in
 * three passes: signed or not, then unsigned without a make-up card, then today. A later pass
 * overrides an earlier one, so the today pass wins.
 */
package com.movie.heaven.ui.box_sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.box.sign.SignActivityDayBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.Calendar;
import java.util.List;

public class BoxSignDayAdapter extends BaseQuickAdapter<SignActivityDayBean, BaseViewHolder> implements LoadMoreModule {
    public BoxSignDayAdapter(@Nullable List<SignActivityDayBean> data) {
        super(R.layout.item_box_sign_day, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SignActivityDayBean item) {
        View leftLineView = holder.getView(R.id.line_left);
        View rightLineView = holder.getView(R.id.line_right);

        // 1-based position; five cells per row, so row ends/starts hide their connecting line
        int position = holder.getLayoutPosition() + 1;
        // Example: position 10 is the last cell of row two, so its right line is hidden.
        if (position % 5 == 0) {
            rightLineView.setVisibility(View.INVISIBLE);
        } else {
            rightLineView.setVisibility(View.VISIBLE);
        }
        // Lists the first cell of each row (5k+1) up to 31; a row start from position 36 onward
        // would keep its left line.
        if (position == 1 || position == 6 || position == 11 || position == 16 || position == 21 || position == 26 || position == 31) {
            leftLineView.setVisibility(View.INVISIBLE);
        } else {
            leftLineView.setVisibility(View.VISIBLE);
        }
        ImageView iv_ico = holder.getView(R.id.iv_ico);
        View llBuka = holder.getView(R.id.ll_buka);
        TextView tv_day = holder.getView(R.id.tv_day);
        // First pass: signed shows a greyed caption; unsigned shows the make-up button with the
        // date.
        if (item.isSign()) {
            iv_ico.setImageResource(R.mipmap.box_ic_sign_yiling);
            llBuka.setVisibility(View.GONE);
            tv_day.setText(item.getDate()+" 已打卡");
            tv_day.setTextColor(getContext().getResources().getColor(R.color.color_gray_c));
            tv_day.setVisibility(View.VISIBLE);
        } else {
            iv_ico.setImageResource(R.mipmap.box_ic_sign_today);
            tv_day.setVisibility(View.GONE);
            holder.setText(R.id.tv_buka_title, item.getDate()+" 补卡");
            llBuka.setVisibility(View.VISIBLE);
        }
        ImageView iv_double = holder.getView(R.id.iv_double);
        if (item.isDouble()) {
            iv_double.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so cell layout does not shift between doubled and
            // plain days.
            iv_double.setVisibility(View.INVISIBLE);
        }
        // An unsigned day without a make-up card shows the plain date and no make-up button.
        if (!item.isSign() && !item.isMakeCard()) {
            iv_ico.setImageResource(R.mipmap.box_ic_weidaka);
            llBuka.setVisibility(View.GONE);
            tv_day.setText(item.getDate());
            tv_day.setTextColor(getContext().getResources().getColor(R.color.color_gray_3));
            tv_day.setVisibility(View.VISIBLE);
        }
        // Only the day of month is compared with the device calendar. Example: on the 14th, an
        // item whose getDay is 14 shows 今日 whatever its signed state.
        Calendar instance = Calendar.getInstance();
        int day = instance.get(Calendar.DAY_OF_MONTH);
        if (item.getDay()==day){
            iv_ico.setImageResource(R.mipmap.box_ic_sign_today);
            llBuka.setVisibility(View.GONE);
            tv_day.setText("今日");
            tv_day.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            tv_day.setVisibility(View.VISIBLE);
        }


    }
}
