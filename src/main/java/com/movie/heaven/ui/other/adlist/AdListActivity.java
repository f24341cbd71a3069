/*
 * Empty AppCompatActivity subclass; it sets no layout and adds no behaviour.
 */
package com.movie.heaven.ui.other.adlist;

import androidx.appcompat.app.AppCompatActivity;

public class AdListActivity extends AppCompatActivity {
}
