package com.pelrera.eclocker.ui.common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the lock screens.
 */
public class BaseActivity extends AppCompatActivity {
}
