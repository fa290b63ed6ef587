/*
 * Removes a fragment in two stages. First it pops the back stack up to and including the entry
 * named by the fragment's tag. Then it removes the fragment itself and any fragment still found
 * under that tag. Each transaction is run at once, and every exception is swallowed, so removal is
 * best-effort.
 */
package android.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentHelper {

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment){

        if(fragmentManager != null){
            // fragment must be non-null, because this call sits outside any try block.
            String tag = fragment.getTag();
            FragmentTransaction ft = null;

            if(fragmentManager != null){
                try{
                    // pop the back stack entry still holding this tag
                    if(fragmentManager.findFragmentByTag(tag) != null){
                        fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }catch (Exception e){
                }
            }
            try
            {
                ft = fragmentManager.beginTransaction();

                ft.remove(fragment);
                // commitAllowingStateLoss lets this work after state is saved.
                // executePendingTransactions applies it now, so the lookup below sees the result.
                ft.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();

                // remove a fragment that is still registered under the same tag
                Fragment tmplFragment = fragmentManager.findFragmentByTag(tag);
                // Catches a different fragment instance still registered under the same tag.
                if(tmplFragment != null){
                    ft = fragmentManager.beginTransaction();
                    ft.remove(tmplFragment);
                    ft.commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }

            }
            catch (Exception e)
            {
            }
        }
    }
}
