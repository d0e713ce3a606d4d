// Stand-in for TastyToast (com.sdsmdg.tastytoast): makeText gives a plain Android Toast with the text.
// length 0 is short and 1 long; the type (1 success, 3 error, ...) picks no style here.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    public static Toast makeText(Context context, String msg, int length, int type) {
        return Toast.makeText(context, msg, length == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
