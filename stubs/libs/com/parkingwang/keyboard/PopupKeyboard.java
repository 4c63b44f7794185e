/* Stand-in for the vehicle-plate keyboard (com.parkingwang:keyboard, com.parkingwang.keyboard), not
 * served by a registry: a plate keyboard shown at the bottom of the activity when a field of the
 * attached InputView is tapped, and removed by dismiss(Activity). */
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

/**
 * attach wires a controller only on its first call, so later calls are ignored; getController
 * throws before that. show and dismiss change the activity's content only when needed, so repeated
 * calls do nothing.
 */
public class PopupKeyboard {

    private final KeyboardView keyboardView;
    private final KeyboardEngine keyboardEngine = new KeyboardEngine();
    private KeyboardInputController controller;

    public PopupKeyboard(Context context) {
        keyboardView = new KeyboardView(context);
    }

    public void attach(InputView inputView, final Activity activity) {
        if (controller == null) {
            controller = KeyboardInputController.with(keyboardView, keyboardEngine, inputView);
            inputView.addOnFieldViewSelectedListener(new InputView.OnFieldViewSelectedListener() {
                @Override
                public void onSelectedAt(int index) {
                    show(activity);
                }
            });
        }
    }

    public KeyboardInputController getController() {
        if (controller == null) {
            throw new IllegalStateException("Try attach() first");
        }
        return controller;
    }

    public KeyboardEngine getKeyboardEngine() {
        return keyboardEngine;
    }

    public void show(Activity activity) {
        if (keyboardView.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(keyboardView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void dismiss(Activity activity) {
        if (keyboardView.getParent() != null) {
            ((ViewGroup) keyboardView.getParent()).removeView(keyboardView);
        }
    }
}
