/*
 * A fragment class declaring nothing beyond what Fragment itself provides.
 */
package com.movie.heaven.ui.green_task;

import androidx.fragment.app.Fragment;

public class TaskFragment extends Fragment {
}
