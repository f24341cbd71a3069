/*
 * An activity class declaring nothing beyond what AppCompatActivity gives.
 */
package com.movie.heaven.ui.detail_player;

import androidx.appcompat.app.AppCompatActivity;

public class DeatilSnifferApiPlayerActivity extends AppCompatActivity {
}
