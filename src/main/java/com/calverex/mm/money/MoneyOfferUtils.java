/*
 * Connects the game to the external Yurorw service. It shows a prompt inviting the player to earn
 * coins, asks for the player's point balance, and spends the whole balance once it exceeds 10.
 * When the spend succeeds, the amount spent is added to the game values stored under preference
 * keys "C" and "D", and the amount is passed to the optional callback. The balance callback writes
 * totalCoins, and the spend-success callback reads it back to work out how many points were
 * converted.
 */
package com.calverex.mm.money;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import com.preference.utils.SexyPreferenceUtil;
import com.qingqing.GOPListener;
import com.qingqing.GTMListener;
import com.qingqing.SMListener;
import com.qingqing.STMListener;
import com.qingqing.Yurorw;

public class MoneyOfferUtils implements GTMListener,GOPListener,STMListener,SMListener {

	Activity context;
	/**
	 * Balance from the most recent gTMS; sMS subtracts the remaining balance from it.
	 */
	private long totalCoins;
	
	private long currentConins;
	private int RATE = 1;
	/**
	 * Set only by getInstance(Activity), so getInstance() returns null before that call.
	 */
	static MoneyOfferUtils instance;
	
	/**
	 * Shared by both showAdDialog variants; the button handlers dismiss it and clear it.
	 */
	private AlertDialog dialogShow;
	/**
	 * Stays null unless coolMMByFree(CoolContextMMCallback) was called; sMS skips the notification
	 * when it is null.
	 */
	CoolContextMMCallback coolMMCallback;

	public MoneyOfferUtils(Activity context) {
		this.context = context;
		// Registers the context, the app identifier, a fixed user ID and the custom activity and
		// service class names with Yurorw before any other call.
		Yurorw.initGoogleContext(context, "YOUR_APP_ID");
		Yurorw.setCurrentUserID(context, "1234");
		Yurorw.setCustomActivity("com.qingqing.YurorwNativeActivity");
		Yurorw.setCustomService("com.qingqing.YurorwNativeService");
	}
	

	public static MoneyOfferUtils getInstance(Activity context){
		// Each call builds a new object and repeats the constructor's registration. The old
		// instance is dropped, along with its callback and dialog.
		instance = new MoneyOfferUtils(context);
		return instance;
	}
	
	public static MoneyOfferUtils getInstance(){
		return instance;
	}

	/**
	 * Shows the earn prompt and requests the balance at the same time, so the spend can start
	 * without waiting for the player to tap a button.
	 */
	public void coolMMByFree(CoolContextMMCallback coolMMCallback) {
		showAdDialog();
		Yurorw.getTotalMoney(context, this);
		this.coolMMCallback=coolMMCallback;
	}
	
	/**
	 * Leaves any earlier callback in place.
	 */
	public void coolMMByFree() {
		showAdDialog();
		Yurorw.getTotalMoney(context, this);
	}

	@Override
	public void gTMF(String error) {
		// 获取积分失败的回调方法
		showFailDialog(error);
	}

	/**
	 * Balances of 10 or less are only stored. A balance of 50 spends all 50, and the cast
	 * truncates balances beyond the int range.
	 */
	@Override
	public void gTMS(String userID, long totalMoney) {

		totalCoins = totalMoney;

		if (totalMoney > 10) {
			Yurorw.spendMoney(context, (int) totalMoney, this);
		}
		System.out.println("获取积分成功回调方法====="
				+ userID +"           "+ totalMoney);
		
	}

	@Override
	public void oPR(String result) {
		// 显示free offer wall 成功或者失败的回调方法
	}

	@Override
	public void sTMF(String error) {
		// 花费金币失败的回调方法
	}

	@Override
	public void sTMS(String userID, long moneyLeft) {
		// 花费金币成功的回调

	}

	/**
	 * Requests the balance without a prompt; a reply above 10 still triggers the spend.
	 */
	public void getTotalMoney() {
		Yurorw.getTotalMoney(context, this);
	}

	@Override
	public void sMF(String error) {
		showFailDialog(error);
	}

	/**
	 * Converted coins come from totalCoins minus moneyLeft. With totalCoins 95 and moneyLeft 0,
	 * "C" grows by 95 and "D" by 3, because integer division drops the remainder.
	 */
	@Override
	public void sMS(long moneyLeft) {
		Toast.makeText(MoneyOfferUtils.this.context, "您的已有金币已经兑换成功！",
				Toast.LENGTH_LONG).show();
		Toast.makeText(MoneyOfferUtils.this.context,
				"请完全退出游戏重新进入或者继续玩一关即可看到免费获得的游戏币！",
				Toast.LENGTH_LONG).show();
		System.out.println("消费用户虚拟货币成功回调方法----总的金币："+totalCoins+"   剩余的金币："+moneyLeft);
		int coins = (int) (totalCoins-moneyLeft);
		System.out.println("什么情况：D="+(SexyPreferenceUtil.getInstance(context).getInt("D", 0)+coins/30)+"   C="+(SexyPreferenceUtil.getInstance(context).getInt("C", 0)+coins));
		SexyPreferenceUtil.getInstance(context).putInt("D", SexyPreferenceUtil.getInstance(context).getInt("D", 0)+coins/30);
		SexyPreferenceUtil.getInstance(context).putInt("C", SexyPreferenceUtil.getInstance(context).getInt("C", 0)+coins);
		if (coolMMCallback != null) {
			coolMMCallback.coolMMListener(context, coins);
		}
	}

	/**
	 * A cached dialog is reused as is, so its message and buttons keep the total and need values
	 * from the first build. When need is at most total, the player spends need; otherwise the
	 * offers screen opens.
	 */
	void showAdDialog(final int total,final int need) {
		if (dialogShow == null) {
			Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle("提示");
			dialog.setMessage("继续玩该游戏或者获取更多金币需要: " + need + " 积分"
					+ "。当前您有: " + total + " 积分。"+(need>total?"积分余额不足，请免费赚取后再打开本软件，(如果为此给您带来了困扰，我们深表歉意。)提示为了保证获取积分成功。请在下载安装软件后使用几分钟即可顺利获取积分":"点击继续将扣取 "+need+" 积分。是否继续？"));
			dialog.setPositiveButton(need>total?"去赚积分":"继续", new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (need<=total) {
						// 花费积分获取自己想玩的游戏
						Yurorw.spendMoney(context, need, MoneyOfferUtils.this);
						dialogShow.dismiss();
						dialogShow=null;
					}else{
						Yurorw.showOffers(context);
						dialogShow.dismiss();
						dialogShow=null;
					}
				}
			});
			dialog.setNegativeButton("暂时不了", new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialogShow = dialog.create();
		}
		dialogShow.setCancelable(false);
		dialogShow.show();

	}

	/**
	 * Builds a new dialog on every call and overwrites dialogShow without dismissing the earlier
	 * one.
	 */
	void showAdDialog() {
		Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("提示");
		dialog.setMessage("想要获得免费游戏币快速升级角色一飞冲天？下载免费应用越多获取的游戏金币也就越多 请下载免费应用后再重新进入游戏，提示为了保证获取积分成功。请在下载安装软件后使用几分钟即可顺利获得海量金币和五角星");
		dialog.setPositiveButton("去赚金币", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Yurorw.showOffers(context);
				dialogShow.dismiss();
				dialogShow=null;
			}
		});
		dialog.setNegativeButton("暂时不了", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialogShow = dialog.create();
		dialogShow.setCancelable(false);
		dialogShow.show();

	}

	/**
	 * Builds a new dialog on every call without storing it; the reason is placed ahead of the
	 * fixed failure text.
	 */
	void showFailDialog(String reason) {
		System.out.println("showFailDialog                   ");
		Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("提示");
		dialog.setMessage(reason + "获取海量免费游戏币失败。请检查网络后重试");
		dialog.setPositiveButton("确定", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.create().show();
	}
	
	
	
}
