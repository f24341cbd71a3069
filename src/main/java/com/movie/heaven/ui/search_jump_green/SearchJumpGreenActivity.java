/*
 * Empty AppCompatActivity subclass with no layout or behaviour of its own.
 */
package com.movie.heaven.ui.search_jump_green;

import androidx.appcompat.app.AppCompatActivity;

public class SearchJumpGreenActivity extends AppCompatActivity {
}
