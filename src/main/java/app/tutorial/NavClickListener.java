/*
 * Passes a navigation click on to the TutorialView: action 0 calls onTutorialPrevious, and any
 * other code calls onTutorialNext, in both cases with the clicked view.
 */
package app.tutorial;

import android.view.View;

public final class NavClickListener implements View.OnClickListener{
    public final int action;
    public final TutorialView tutorial;
    public NavClickListener(TutorialView tutorial, int action){
        super();
        this.action = action;
        this.tutorial = tutorial;
    }

    @Override
    public final void onClick(View view){
        switch(action){
            case 0:{
                tutorial.onTutorialPrevious(view);
            }
            break;
            default:{
                tutorial.onTutorialNext(view);
            }
            break;
        }
    }
}
