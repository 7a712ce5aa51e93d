/*
 * Builds a fixed, in-memory help catalogue: a list of titled groups, each holding
 * question-and-answer items, in the order they are added. Each call to createCategories creates
 * new HelpGroup, HelpItem and ArrayList objects, so no state is shared between calls and no setup
 * is needed first. The first two groups pair a question with an answer, while the last four hold
 * answer-only notes with an empty question and the expanded flag set.
 */
package com.dorrevik.help;

import java.util.ArrayList;

public final class HelpContentFactory {
	
	/**
	 * Private so the class cannot be instantiated; its one method is static.
	 */
	private HelpContentFactory() {
		
	}
  /**
   * The groups come back in the order of the retList.add calls, so moving a block changes the
   * order of the result.
   */
  public static ArrayList<HelpGroup> createCategories() {
    final ArrayList<HelpGroup> retList = new ArrayList<HelpGroup>();
    // Both variables are reused for every group and item, so each block must assign a new instance
    // before calling setters; otherwise it would overwrite an object already added to a list.
    HelpGroup hGroup = null;
    HelpItem hItem = null;

    hGroup = new HelpGroup();

    hGroup.setTitle("常见问题");

    // Each group gets its own new list rather than a cleared one, so earlier groups keep their
    // items whichever way setItems stores the reference.
    ArrayList<HelpItem> items = new ArrayList<HelpItem>();

    hItem = new HelpItem();

    hItem.setQuestion("什么是支付密码?");
    hItem.setAnswer("示例帐户支付密码:是在使用示例帐户的乐豆余额进行购买商品时,需输入的密码,若您未设置支付密码,您可以进入示例个人中心进行支付密码的设置.");
    items.add(hItem);

    hItem = new HelpItem();

    hItem.setQuestion("支付时是否需要输入支付密码？");
    hItem.setAnswer("为了安全,我们将按一定规则在您支付时,提示您输入支付密码进行验证.");
    items.add(hItem);

    hItem = new HelpItem();

    hItem.setQuestion("如何修改支付密码?");
    hItem.setAnswer("在您已设置密保问题或绑定手机号码的情况下,进入示例个人中心的支付安全性栏目进行修改.设置密保问题和绑定手机号码可进入示例个人中心进行设置.您也可拨打客服电话:000-00000000提供相应资料进行密码找回.");
    items.add(hItem);

    hItem = new HelpItem();

    hItem.setQuestion("如何取消支付密码?");
    hItem.setAnswer("在您已设置密保问题或绑定手机号码的情况下,进入示例个人中心的支付安全性栏目将支付密码修改为空既取消支付密码完成.设置密保问题和绑定手机号码可进入示例个人中心进行设置.");
    items.add(hItem);

    hItem = new HelpItem();

    hItem.setQuestion("如何查询充值或消费记录?");
    hItem.setAnswer("您可以进入示例个人中心的最近充值和最近消费栏目进行查询.");
    items.add(hItem);

    hItem = new HelpItem();

    hItem.setQuestion("支付或充值出现系统错误怎么办?");
    hItem.setAnswer("您可拨打客服电话:000-00000000,让我们的客服人员为您处理.");
    items.add(hItem);

    // The group is filled and attached before being added, and this pattern repeats for every
    // group.
    hGroup.setItems(items);
    retList.add(hGroup);

    hGroup = new HelpGroup();

    hGroup.setTitle("乐豆");

    items = new ArrayList<HelpItem>();

    hItem = new HelpItem();

    hItem.setQuestion("什么是乐豆?");
    hItem.setAnswer("乐豆是一种可以在示例中心统一支付的虚拟货币.");
    items.add(hItem);

    hItem = new HelpItem();

    hItem.setQuestion("乐豆有什么用途?");
    hItem.setAnswer("乐豆可以购买游戏道具.");
    items.add(hItem);

    hItem = new HelpItem();

    hItem.setQuestion("乐豆的定价是?");
    hItem.setAnswer("1元(人民币)=100乐豆");
    items.add(hItem);

    hItem = new HelpItem();

    hItem.setQuestion("如何充值乐豆?");
    hItem
        .setAnswer("除游戏中示例个人中心可以充值乐豆以外,您还可以通过示例网充值中心或登录示例WAP网站(wap.example)进行充值.");
    items.add(hItem);

    hGroup.setItems(items);
    retList.add(hGroup);

    hGroup = new HelpGroup();

    hGroup.setTitle("支付宝");

    items = new ArrayList<HelpItem>();

    hItem = new HelpItem();

    // Answer-only items use an empty question with expanded set to true; items in the first two
    // groups never call setExpanded and keep its default.
    hItem.setQuestion("");
    hItem.setExpanded(true);
    hItem.setAnswer("若在支付宝官方页面出现支付问题,可拨打支付宝客服热线:0571-88156688");
    items.add(hItem);

    hItem = new HelpItem();

    hItem.setQuestion("");
    hItem.setExpanded(true);
    hItem.setAnswer("支付完成后,建议您在3-5分钟后查看到帐情况.您可以进入示例个人中心查看充值记录.");
    items.add(hItem);

    hGroup.setItems(items);
    retList.add(hGroup);

    hGroup = new HelpGroup();

    hGroup.setTitle("财付通");

    items = new ArrayList<HelpItem>();

    hItem = new HelpItem();

    hItem.setQuestion("");
    hItem.setExpanded(true);
    hItem.setAnswer("若在财付通官方页面出现支付问题,可拨打腾讯客服热线:0755-86013860");
    items.add(hItem);

    hItem = new HelpItem();

    hItem.setQuestion("");
    hItem.setExpanded(true);
    hItem.setAnswer("支付完成后,建议您在3-5分钟后查看到帐情况.您可以进入示例个人中心查看充值记录.");
    items.add(hItem);

    hGroup.setItems(items);
    retList.add(hGroup);

    hGroup = new HelpGroup();

    hGroup.setTitle("手机充值卡充值");

    items = new ArrayList<HelpItem>();

    hItem = new HelpItem();

    hItem.setQuestion("");
    hItem.setExpanded(true);
    hItem.setAnswer("支持全国通用的移动,联通,电信充值卡,充值时请务必输入正确的卡号和密码.");
    items.add(hItem);

    hItem = new HelpItem();

    hItem.setQuestion("");
    hItem.setExpanded(true);
    hItem.setAnswer("支持10,20,30,50,100,200,300,500面额.请您选择正确的充值卡面额,以免造成充值失败或卡内资金损失,由此造成的损失由用户自行承担,示例公司不承担任何责任!");
    items.add(hItem);

    hItem = new HelpItem();

    hItem.setQuestion("");
    hItem.setExpanded(true);
    hItem.setAnswer("由于网络原因,充值到帐可能存在延时,若10分钟未到帐请致电客服:000-00000000.");
    items.add(hItem);

    hGroup.setItems(items);
    retList.add(hGroup);

    hGroup = new HelpGroup();

    hGroup.setTitle("先玩后付");

    items = new ArrayList<HelpItem>();

    hItem = new HelpItem();

    hItem.setQuestion("");
    hItem.setExpanded(true);
    hItem.setAnswer("若在先玩后付官方页面出现支付问题,可拨打先玩后付客服热线:客服电话:400-630-5366.");
    items.add(hItem);

    hItem = new HelpItem();

    hItem.setQuestion("");
    hItem.setExpanded(true);
    hItem.setAnswer("支付完成后,建议您在3-5分钟后查看到帐情况.您可以进入示例个人中心查看充值记录.");
    items.add(hItem);

    hGroup.setItems(items);
    retList.add(hGroup);
    // The result holds six groups with 6, 4, 2, 2, 3 and 2 items, which is 19 items in all.
    return retList;
  }
}
