/*
 * Without a signed-in user, shows only a sign-in button. Otherwise it sets its own arguments to
 * the stored user id and reuses SearchFragment's list. The check runs each time the view is
 * created.
 */
package com.ixvofen.wallpaperapp;

import android.os.Bundle;
import android.view.*;
import android.widget.Button;

public class meFragment extends SearchFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (User.getId(getActivity()) == 0) {
            Button signIn = new Button(getActivity());
            signIn.setText(R.string.sign_in);
            signIn.setOnClickListener(v -> User.isUserLoggedInElseTry(getActivity()));
            return signIn;
        }
        // A fresh Bundle replaces any earlier arguments, so the user filter is the only one
        // applied.
        Bundle arguments = new Bundle();
        arguments.putInt("user_id", User.getId(getActivity()));
        setArguments(arguments);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
