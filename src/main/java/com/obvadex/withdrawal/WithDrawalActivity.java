package com.obvadex.withdrawal;

import androidx.fragment.app.FragmentActivity;

/**
 * The withdrawal screen of another module.
 */
public class WithDrawalActivity extends FragmentActivity {

}
