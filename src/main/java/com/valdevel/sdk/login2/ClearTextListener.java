/*
 * Empties the given field's input text on click and leaves the rest of the field's state as it is.
 */
package com.valdevel.sdk.login2;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
    final LoginField field;

    ClearTextListener(LoginField field) {
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        field.inputField.setText("");
    }
}
