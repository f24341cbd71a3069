/*
 * First tab of the invite screen. It only supplies the fragment_box_share_rule layout and does no
 * setup in initView, so all of its content comes from that layout.
 */
package com.movie.heaven.ui.box_share;

import android.os.Bundle;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseFragment;

public class BoxShareRuleFragment extends BaseFragment {

    public static BoxShareRuleFragment newInstance() {
        BoxShareRuleFragment fragment = new BoxShareRuleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_box_share_rule;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }


}
