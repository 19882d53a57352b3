/*
 * Holds, as public fields with no behavior, the background, picture, upgrade, name, cost and three
 * xin views of one skill item.
 */
package com.bellebex.gameEngine.Form;

import android.widget.LinearLayout;
import android.widget.TextView;

public class SkillItemHolder {
	public	LinearLayout skillbg;
	public	LinearLayout skillpic;
	public	LinearLayout skillupdate;
	public	TextView skillname;
	public	TextView needmoney;
	public LinearLayout xin1;
	public LinearLayout xin2;
	public LinearLayout xin3;
	
	
}
