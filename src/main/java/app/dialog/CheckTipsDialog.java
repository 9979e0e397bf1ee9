/*
 * Shows the tips layout in the common dialog style; its only behavior is closing when the close
 * button is tapped.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norsarex.reader.R;

import app.res.Id;

public final class CheckTipsDialog extends Dialog  {

   public CheckTipsDialog(Context context) {
       super(context, R.style.CommonDialog);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       this.setContentView(R.layout.dialog_check_tips);
       // The layout must contain Id.mBtnCloseDialog, or findViewById returns null and this call
       // throws.
       this.findViewById(Id.mBtnCloseDialog).setOnClickListener(new View.OnClickListener() {
           @Override
           public final void onClick(View it) {
               CheckTipsDialog.this.dismiss();
           }
       });
   }
}
