/* Stand-in for the vehicle-plate keyboard (com.parkingwang:keyboard, com.parkingwang.keyboard), not
 * served by a registry: joins the keyboard to the InputView. Keys fill the selected field, delete
 * clears the last one, OK confirms; each change is reported to the OnInputChangedListeners, and a
 * plate completed by typing its last field is reported as auto-completed. A lock-type proxy (a
 * button) switches between normal (7 fields) and new-energy (8 fields) plates. */
package com.parkingwang.keyboard;

import android.view.View;
import android.widget.Button;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

import java.util.ArrayList;
import java.util.List;

public class KeyboardInputController {

    /** Something that switches the plate type and shows the current one. */
    public interface LockNewEnergyProxy {
        void setOnClickListener(View.OnClickListener listener);

        void onNumberTypeChanged(boolean isNewEnergyType);
    }

    /** A Button as the plate-type switch: its text names the type a tap switches to. */
    public static class ButtonProxyImpl implements LockNewEnergyProxy {

        private final Button mButton;

        public ButtonProxyImpl(Button button) {
            mButton = button;
        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            mButton.setOnClickListener(listener);
        }

        @Override
        public void onNumberTypeChanged(boolean isNewEnergyType) {
            mButton.setText(isNewEnergyType ? "普通车牌" : "新能源");
        }
    }

    private final KeyboardView keyboardView;
    private final KeyboardEngine engine;
    private final InputView inputView;
    private final List<OnInputChangedListener> inputChangedListeners = new ArrayList<>();
    private LockNewEnergyProxy lockTypeProxy;
    private boolean newEnergy = false;
    private boolean debugEnabled = false;
    private boolean switchVerify = true;

    public static KeyboardInputController with(KeyboardView keyboardView, KeyboardEngine engine, InputView inputView) {
        return new KeyboardInputController(keyboardView, engine, inputView);
    }

    private KeyboardInputController(KeyboardView keyboardView, KeyboardEngine engine, InputView inputView) {
        this.keyboardView = keyboardView;
        this.engine = engine;
        this.inputView = inputView;
        inputView.addOnFieldViewSelectedListener(new InputView.OnFieldViewSelectedListener() {
            @Override
            public void onSelectedAt(int index) {
                updateKeys();
            }
        });
        keyboardView.setOnKeyboardChangedListener(new KeyboardView.OnKeyboardChangedListener() {
            @Override
            public void onTextKey(String text) {
                KeyboardInputController.this.inputView.updateSelectedCharAndSelectNext(text);
                notifyChanged(true);
            }

            @Override
            public void onDeleteKey() {
                KeyboardInputController.this.inputView.removeLastCharOfNumber();
                notifyChanged(false);
            }

            @Override
            public void onConfirmKey() {
                String number = KeyboardInputController.this.inputView.getNumber();
                for (OnInputChangedListener listener : new ArrayList<>(inputChangedListeners)) {
                    listener.onCompleted(number, false);
                }
            }
        });
        updateKeys();
    }

    public KeyboardInputController setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
        return this;
    }

    /** Whether switching the plate type checks the plate typed so far (not checked here). */
    public KeyboardInputController setSwitchVerify(boolean verify) {
        this.switchVerify = verify;
        return this;
    }

    public KeyboardInputController bindLockTypeProxy(LockNewEnergyProxy proxy) {
        lockTypeProxy = proxy;
        proxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLockNewEnergyType(!newEnergy);
            }
        });
        proxy.onNumberTypeChanged(newEnergy);
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        inputChangedListeners.add(listener);
        return this;
    }

    /** Switches to new-energy (8 fields) or back to a normal plate (7 fields). */
    public void tryLockNewEnergyType(boolean toNewEnergy) {
        newEnergy = toNewEnergy;
        inputView.set8thVisibility(toNewEnergy);
        if (lockTypeProxy != null) {
            lockTypeProxy.onNumberTypeChanged(toNewEnergy);
        }
        notifyChanged(false);
    }

    private void updateKeys() {
        keyboardView.update(engine.update(Math.max(0, inputView.getSelectedIndex()), newEnergy), !engine.isHideOKKey());
    }

    private void notifyChanged(boolean typed) {
        updateKeys();
        String number = inputView.getNumber();
        boolean completed = inputView.isCompleted();
        for (OnInputChangedListener listener : new ArrayList<>(inputChangedListeners)) {
            listener.onChanged(number, completed);
        }
        if (typed && completed) {
            for (OnInputChangedListener listener : new ArrayList<>(inputChangedListeners)) {
                listener.onCompleted(number, true);
            }
        }
    }
}
