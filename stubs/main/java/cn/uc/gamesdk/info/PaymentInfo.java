/*
 * Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt): only what the app calls.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo
{
	private String customInfo;
	private int serverId;
	private float amount;

	public void setAllowContinuousPay(boolean allow) { }
	public void setCustomInfo(String customInfo) { this.customInfo = customInfo; }
	public void setServerId(int serverId) { this.serverId = serverId; }
	public void setAmount(float amount) { this.amount = amount; }

	public String getCustomInfo() { return customInfo; }
	public int getServerId() { return serverId; }
	public float getAmount() { return amount; }
}
