/*
 * Maps the MineFragment page path and six ireaderpro user-record prefixes to targets, each naming
 * its own fragment. The version is fixed at "0". The bundle comes from the base class and is then
 * passed through addtUrlParams2Bundle, with no per-target keys.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 我的页面
 */

public class MinePlugin extends Plugin {

	/**
	 * 我的首页
	 **/
	private static final int TARGET_PAGE_MINE = 1;

	/**
	 * 我的首页帐户信息【充值】
	 **/
	private static final int TARGET_PAGE_MINE_ACCOUNT = 2;

	/**
	 * 已购书籍
	 **/
	private static final int TARGET_PAGE_PURCHASED_RECORD = 5;

	/**
	 * 交易记录
	 **/
	private static final int TARGET_PAGE_TRADE_RECORD = 6;

	/**
	 * 代金券记录
	 **/
	private static final int TARGET_PAGE_VOUCHER_RECORD = 7;

	/**
	 * 阅读记录
	 **/
	private static final int TARGET_PAGE_READ_RECORD = 8;

	/**
	 * 赠送记录
	 **/
	private static final int TARGET_PAGE_PRESENT_RECORD = 9;

	/**
	 * Checks the path before the empty-url check. Any scheme whose path is
	 * "/com.torbedor.iReader.ui.fragment.MineFragment" gives target 1.
	 */
	@Override
	public int match(String url, Uri uri, Bundle bundle) {

		int target = 0;

		// Only the leading slash is dropped. So
		// ".../com.torbedor.iReader.ui.fragment.MineFragment/x" fails the equality and falls
		// through to the prefix checks.
		String pageName = uri.getPath();

		if (pageName.length() > 0) {
			pageName = pageName.substring(1, pageName.length());
		}
		if (pageName.equals("com.torbedor.iReader.ui.fragment.MineFragment")) {
			target = TARGET_PAGE_MINE;
		} else {


			if (TextUtils.isEmpty(url)) return 0;

			if (url.startsWith("ireaderpro://native/user/account")) {
				target = TARGET_PAGE_MINE_ACCOUNT;
			} else if (url.startsWith("ireaderpro://native/user/purchased_record")) {
				target = TARGET_PAGE_PURCHASED_RECORD;
			} else if (url.startsWith("ireaderpro://native/user/trade_record")) {
				target = TARGET_PAGE_TRADE_RECORD;
			} else if (url.startsWith("ireaderpro://native/user/voucher_record")) {
				target = TARGET_PAGE_VOUCHER_RECORD;
			} else if (url.startsWith("ireaderpro://native/user/read_record")) {
				target = TARGET_PAGE_READ_RECORD;
			} else if (url.startsWith("ireaderpro://native/bookstore/present/list")) {
				target = TARGET_PAGE_PRESENT_RECORD;
			}

		}
		return target;
	}

	@Override
	public String getName() {
		return "pluginweb_pub_mine";
	}

	@Override
	public String getVersion() {
		// In PluginConfig's plugin-scheme decoding, a pluginweb_pub_mine URL without a port gets
		// version "0".
		return String.valueOf(0);
	}

	@Override
	protected String getEntryName(String url, Uri uri, int target) {
		String entryName = null;

		switch (target) {
			case TARGET_PAGE_MINE:
				entryName = "MineFragment";
				break;
			case TARGET_PAGE_MINE_ACCOUNT:
				entryName = "MineAccountFragment";
				break;

			case TARGET_PAGE_PURCHASED_RECORD:
				entryName = "PurchasedBookFragment";
				break;
			case TARGET_PAGE_TRADE_RECORD:
				entryName = "RecordFragment";
				break;
			case TARGET_PAGE_VOUCHER_RECORD:
				entryName = "VoucherFragment";
				break;
			case TARGET_PAGE_READ_RECORD:
				entryName = "ReadRecordFragment";
				break;
			case TARGET_PAGE_PRESENT_RECORD:
				entryName = "PresentRecordFragment";
				break;

		}


		return entryName;
	}

	@Override
	protected String getExtra(String url, Uri uri, int target) {
		return null;
	}

	@Override
	public Bundle getBundle(String url, Uri uri, Bundle bundle, int target) {
		Bundle data = super.getBundle(url, uri, bundle, target);

		// The base result may be null, hence the fresh Bundle before addtUrlParams2Bundle runs on
		// whichever bundle is returned.
		if (data == null) data = new Bundle();

		addtUrlParams2Bundle(url, data);
		return data;
	}
}
