/*
 * Empty AppCompatActivity subclass with no layout or behaviour of its own.
 */
package com.movie.heaven.widget.video;

import androidx.appcompat.app.AppCompatActivity;

public class GSYPlayerActivity extends AppCompatActivity {
}
