/*
 * Builds, on each call, a fresh list of help groups, each holding a list of question-and-answer
 * options. The lists are raw ArrayLists, and the adapter casts every group element to HelpGroup
 * and every child to HelpOption, so only those types may be added. The first two groups hold
 * titled options that the user opens and closes. The remaining groups hold untitled options marked
 * checked, which the adapter renders as always-visible paragraphs with no title row.
 */
package com.dorrevik.help;

import java.util.ArrayList;

public final class HelpDataProvider {
    private HelpDataProvider() {
    }

    /**
     * Returns six groups in display order, and each group's index in the list is the position and
     * id the adapter uses for it.
     */
    public static ArrayList getHelpGroups() {
        ArrayList groups = new ArrayList();

        HelpGroup commonProblems = new HelpGroup();
        commonProblems.setTitle("常见问题");

        // setChildren keeps this reference rather than copying it, so each group needs its own new
        // list; reusing one list would make the groups share children.
        ArrayList children = new ArrayList();

        // Titled options are left with HelpOption's default checked state, so whether they start
        // open depends on that default.
        HelpOption h1 = new HelpOption();
        h1.setTitle("什么是支付密码?");
        h1.setMessage("星云帐户支付密码:是在使用星云帐户的乐豆余额进行购买商品时,需输入的密码,若您未设置支付密码,您可以进入星云个人中心进行支付密码的设置.");
        children.add(h1);
        
        HelpOption h2 = new HelpOption();
        // The adapter passes only messages through toHalfWidth, so titles such as this one are
        // shown exactly as written.
        h2.setTitle("支付时是否需要输入支付密码？");
        h2.setMessage("为了安全,我们将按一定规则在您支付时,提示您输入支付密码进行验证.");
        children.add(h2);
        
        HelpOption h3 = new HelpOption();
        h3.setTitle("如何修改支付密码?");
        h3.setMessage("在您已设置密保问题或绑定手机号码的情况下,进入星云个人中心的支付安全性栏目进行修改.设置密保问题和绑定手机号码可进入星云个人中心进行设置.您也可拨打客服电话:000-00000000提供相应资料进行密码找回.");
        children.add(h3);
        
        HelpOption h4 = new HelpOption();
        h4.setTitle("如何取消支付密码?");
        h4.setMessage("在您已设置密保问题或绑定手机号码的情况下,进入星云个人中心的支付安全性栏目将支付密码修改为空既取消支付密码完成.设置密保问题和绑定手机号码可进入星云个人中心进行设置.");
        children.add(h4);
        
        HelpOption h5 = new HelpOption();
        h5.setTitle("如何查询充值或消费记录?");
        h5.setMessage("您可以进入星云个人中心的最近充值和最近消费栏目进行查询.");
        children.add(h5);
        
        HelpOption h6 = new HelpOption();
        h6.setTitle("支付或充值出现系统错误怎么办?");
        h6.setMessage("您可拨打客服电话:000-00000000,让我们的客服人员为您处理.");
        children.add(h6);
        
        commonProblems.setChildren(children);
        groups.add(commonProblems);

        HelpGroup ledou = new HelpGroup();
        ledou.setTitle("乐豆");

        // A new list again, because the previous one now belongs to the first group.
        children = new ArrayList();
        
        HelpOption ledouHO1 = new HelpOption();
        ledouHO1.setTitle("什么是乐豆?");
        ledouHO1.setMessage("乐豆是一种可以在星云中心统一支付的虚拟货币.");
        children.add(ledouHO1);
        
        HelpOption ledouHO2 = new HelpOption();
        ledouHO2.setTitle("乐豆有什么用途?");
        ledouHO2.setMessage("乐豆可以购买游戏道具.");
        children.add(ledouHO2);
        
        HelpOption ledouHO3 = new HelpOption();
        ledouHO3.setTitle("乐豆的定价是?");
        ledouHO3.setMessage("1元(人民币)=100乐豆");
        children.add(ledouHO3);
        
        HelpOption ledouHO4 = new HelpOption();
        ledouHO4.setTitle("如何充值乐豆?");
        ledouHO4.setMessage("除游戏中星云个人中心可以充值乐豆以外,您还可以通过星云网充值中心或登录星云WAP网站(wap.example)进行充值.");
        children.add(ledouHO4);
        
        ledou.setChildren(children);
        groups.add(ledou);

        HelpGroup alipay = new HelpGroup();
        alipay.setTitle("支付宝");

        children = new ArrayList();

        // The empty title makes the adapter hide the title row, and the true checked flag makes it
        // show the message, so this option appears as plain text. The content listener ignores
        // taps while the title row is hidden, so the option cannot be collapsed.
        HelpOption h11 = new HelpOption();
        h11.setTitle("");
        h11.setChecked(true);
        h11.setMessage("若在支付宝官方页面出现支付问题,可拨打支付宝客服热线:0571-88156688");
        children.add(h11);
        
        HelpOption h12 = new HelpOption();
        h12.setTitle("");
        h12.setChecked(true);
        h12.setMessage("支付完成后,建议您在3-5分钟后查看到帐情况.您可以进入星云个人中心查看充值记录.");
        children.add(h12);
        
        alipay.setChildren(children);
        groups.add(alipay);
        
        HelpGroup bestpay = new HelpGroup();
        bestpay.setTitle("财付通");

        children = new ArrayList();

        HelpOption g1 = new HelpOption();
        g1.setTitle("");
        g1.setChecked(true);
        g1.setMessage("若在财付通官方页面出现支付问题,可拨打腾讯客服热线:0755-86013860");
        children.add(g1);

        HelpOption g2 = new HelpOption();
        g2.setTitle("");
        g2.setChecked(true);
        g2.setMessage("支付完成后,建议您在3-5分钟后查看到帐情况.您可以进入星云个人中心查看充值记录.");
        children.add(g2);

        bestpay.setChildren(children);

        groups.add(bestpay);
        
        HelpGroup phone = new HelpGroup();
        phone.setTitle("手机充值卡充值");

        children = new ArrayList();

        HelpOption p1 = new HelpOption();
        p1.setTitle("");
        p1.setChecked(true);
        p1.setMessage("支持全国通用的移动,联通,电信充值卡,充值时请务必输入正确的卡号和密码.");
        children.add(p1);

        HelpOption p2 = new HelpOption();
        p2.setTitle("");
        p2.setChecked(true);
        p2.setMessage("支持10,20,30,50,100,200,300,500面额.请您选择正确的充值卡面额,以免造成充值失败或卡内资金损失,由此造成的损失由用户自行承担,星云公司不承担任何责任!");
        children.add(p2);
        
        HelpOption p3 = new HelpOption();
        p3.setTitle("");
        p3.setChecked(true);
        p3.setMessage("由于网络原因,充值到帐可能存在延时,若10分钟未到帐请致电客服:000-00000000.");
        children.add(p3);

        phone.setChildren(children);

        groups.add(phone);
        
        HelpGroup _91 = new HelpGroup();
        _91.setTitle("先玩后付");

        children = new ArrayList();

        HelpOption _911 = new HelpOption();
        _911.setTitle("");
        _911.setChecked(true);
        _911.setMessage("若在先玩后付官方页面出现支付问题,可拨打先玩后付客服热线:客服电话:400-630-5366.");
        children.add(_911);
        
        HelpOption _912 = new HelpOption();
        _912.setTitle("");
        _912.setChecked(true);
        _912.setMessage("支付完成后,建议您在3-5分钟后查看到帐情况.您可以进入星云个人中心查看充值记录.");
        children.add(_912);
        
        _91.setChildren(children);

        groups.add(_91);


        // The caller gets a new mutable list each time. Checked flags changed by the click
        // listeners stay in the list handed to the adapter and do not carry into later calls.
        return groups;
    }
}
