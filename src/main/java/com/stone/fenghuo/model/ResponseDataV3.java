/*
 * Carries member and power-gift data: a member list, a list of GivePower records and two power
 * values kept as Strings. Each setter stores its argument and each getter returns it, with no
 * checks.
 */
package com.stone.fenghuo.model;

import java.util.List;

public class ResponseDataV3 {
	private List<UserInfo> memberList; // 成员列表
	private List<GivePower> givePowerList; // 赠送历史
	/**
	 * Both values are text, so they stay null until set and any arithmetic needs a parse that
	 * handles null or non-numeric input.
	 */
	private String power_count; // 赠送能量值
	private String base_count; // 基套能量值

	public void setMemberList(List<UserInfo> memberList) {
		this.memberList = memberList;
	}

	public void setGivePowerList(List<GivePower> givePowerList) {
		this.givePowerList = givePowerList;
	}

	public void setPower_count(String power_count) {
		this.power_count = power_count;
	}

	public void setBase_count(String base_count) {
		this.base_count = base_count;
	}

	public List<UserInfo> getMemberList() {
		return memberList;
	}

	public List<GivePower> getGivePowerList() {
		return givePowerList;
	}

	public String getPower_count() {
		return power_count;
	}

	public String getBase_count() {
		return base_count;
	}

}
