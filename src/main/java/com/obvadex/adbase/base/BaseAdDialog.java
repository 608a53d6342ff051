package com.obvadex.adbase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obvadex.ads.AdSdk;

import java.lang.reflect.ParameterizedType;

/**
 * A dialog with an ad below its content. It inflates getLayoutId(), binds it into dataBinding when
 * isUseDataBinding() is true (T, the binding class, is built from the root view), then calls
 * initView().
 */
public abstract class BaseAdDialog<T> extends DialogFragment {

    protected static final long CLOSE_DELAY = 3000;

    public T dataBinding;

    public abstract int getLayoutId();

    public abstract boolean isUseDataBinding();

    public abstract void initView();

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        if (isUseDataBinding()) {
            Class<T> bindingClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            try {
                dataBinding = bindingClass.getConstructor(View.class).newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Closes the dialog, also after the activity saved its state.
     */
    public void disMissDialog() {
        dismissAllowingStateLoss();
    }

    /**
     * The close view stays hidden for CLOSE_DELAY ms; a tap on it closes the dialog.
     */
    public void openCloseBtnDelay(View close) {
        close.setVisibility(View.INVISIBLE);
        close.postDelayed(() -> close.setVisibility(View.VISIBLE), CLOSE_DELAY);
        close.setOnClickListener(v -> disMissDialog());
    }

    /**
     * Loads a template ad into adContainer and shows its background; with flag set, an
     * interstitial is shown too.
     */
    public void loadTemeplateAndShowInterstitial(ViewGroup adContainer, View adBackground, View close,
                                                 boolean flag) {
        AdSdk.loadTemplate(adContainer);
        adBackground.setVisibility(View.VISIBLE);
        if (flag) {
            AdSdk.showInterstitial(getActivity());
        }
    }
}
