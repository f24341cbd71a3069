/*
 * An activity with no members of its own beyond AppCompatActivity.
 */
package com.movie.heaven.ui.browser.sniffer_pro;

import androidx.appcompat.app.AppCompatActivity;

public class SnifferProActivity extends AppCompatActivity {
}
