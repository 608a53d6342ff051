package com.obvadex.web.ui;

import androidx.fragment.app.FragmentActivity;

/**
 * The web page screen of another module.
 */
public class WebViewObjActivity extends FragmentActivity {

}
