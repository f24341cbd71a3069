package com.movie.heaven.ui.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Debug builds only: opened by reselecting the first tab.
 */
public class TestActivity extends AppCompatActivity {
}
