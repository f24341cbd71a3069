package com.movie.heaven.ui.box_mine;

import androidx.fragment.app.Fragment;

public class BoxMineFragment extends Fragment {
}
