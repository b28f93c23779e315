package com.talrera.module.dolls.dollsorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.leyi.amuse.R;
import com.talrera.module.dolls.PrizesAppTest;
import com.talrera.module.main.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import gameserver.State;

public class AddressesTest extends PrizesAppTest {

    /** From the shipping screen with no default address, the address row opens the address list. */
    private static OrderAddrManagementActivity openAddresses(DollsOrderActivity order) {
        tap(order.findViewById(R.id.a5y));
        return follow(order, OrderAddrManagementActivity.class).get();
    }

    private static View view(android.app.Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private List<State.Address> addressesOf(State.User user) {
        List<State.Address> list = new ArrayList<>();
        synchronized (server.state.addresses) {
            for (State.Address a : server.state.addresses) {
                if (a.username.equals(user.username)) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    private static void type(android.app.Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void anAddressAddedIsListedTakesTheDefaultMarkCanBeDeletedAndShipsThePrizes() {
        State.User user = server.state.create("小明");
        win(user, "g1", 300, 2);
        State.Address old = address(user, "李四", false);
        HomeActivity home = openPrizes(user, "招财猫公仔");
        DollsOrderActivity order = openShipping(home, "还没有地址哦～");
        OrderAddrManagementActivity addresses = openAddresses(order);
        await("the addresses", () -> find(view(addresses), "李四") != null);

        // Add: receiver, phone, the region from the picker, then the town, then the street.
        tap(addresses.findViewById(R.id.d9));
        EditAddrActivity edit = follow(addresses, EditAddrActivity.class).get();
        type(edit, R.id.jc, "张三");
        type(edit, R.id.jk, "13912345678");
        tap(edit.findViewById(R.id.a68));
        tap(find(dialogShowing("选择省市区"), "确定"));
        tap(dialogShowing("选择乡镇街道").findViewById(R.id.akb));
        assertEquals("北京北京市东城区", String.valueOf(((android.widget.TextView) edit.findViewById(R.id.ako)).getText()));
        assertEquals("东华门街道", String.valueOf(((android.widget.TextView) edit.findViewById(R.id.akq)).getText()));
        type(edit, R.id.j9, "景山前街4号");
        tap(edit.findViewById(R.id.adn));
        await("the new address", () -> edit.isFinishing());
        giveResult(edit, addresses);
        await("the new address listed", () -> find(view(addresses), "张三") != null);
        assertTrue(texts(view(addresses)).contains("北京北京市东城区东华门街道景山前街4号"));
        State.Address added = addressesOf(user).get(1);
        assertEquals("110101", added.areaId);
        assertFalse(added.isDefault);

        // The default mark goes to the address ticked last.
        CheckBox newMark = rowOf(view(addresses), "张三").findViewById(R.id.e1);
        tap(newMark);
        await("the new default", () -> added.isDefault);
        tap(rowOf(view(addresses), "李四").findViewById(R.id.e1));
        await("the old default", () -> old.isDefault && !added.isDefault);
        frame();
        assertFalse(((CheckBox) rowOf(view(addresses), "张三").findViewById(R.id.e1)).isChecked());
        assertTrue(((CheckBox) rowOf(view(addresses), "李四").findViewById(R.id.e1)).isChecked());

        // Delete.
        tap(rowOf(view(addresses), "李四").findViewById(R.id.aek));
        tap(dialogShowing("确定删除该地址吗？").findViewById(R.id.a62));
        await("the deletion", () -> find(view(addresses), "李四") == null);
        assertEquals(1, addressesOf(user).size());

        // Picking an address takes it back to the shipping screen.
        tap(rowOf(view(addresses), "张三").findViewById(R.id.a5x));
        assertTrue(addresses.isFinishing());
        giveResult(addresses, order);
        assertTrue(texts(view(order)).toString(), texts(view(order)).contains("收件人：张三"));
        assertTrue(texts(view(order)).contains("收货地址：北京北京市东城区东华门街道景山前街4号"));
    }

    @Test
    public void anAddressWithAnEmptyFieldIsRefused() {
        State.User user = server.state.create("小丽");
        win(user, "g1", 300, 2);
        HomeActivity home = openPrizes(user, "招财猫公仔");
        OrderAddrManagementActivity addresses = openAddresses(openShipping(home, "还没有地址哦～"));
        tap(addresses.findViewById(R.id.d9));
        EditAddrActivity edit = follow(addresses, EditAddrActivity.class).get();
        tap(edit.findViewById(R.id.a68));
        tap(find(dialogShowing("选择省市区"), "确定"));
        tap(dialogShowing("选择乡镇街道").findViewById(R.id.akb));

        type(edit, R.id.jk, "13912345678");
        type(edit, R.id.j9, "景山前街4号");
        tap(edit.findViewById(R.id.adn));
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.jc, "张三");
        type(edit, R.id.jk, "");
        tap(edit.findViewById(R.id.adn));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.jk, "13912345678");
        type(edit, R.id.j9, "");
        tap(edit.findViewById(R.id.adn));
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());

        frame();
        assertFalse(edit.isFinishing());
        assertTrue(addressesOf(user).isEmpty());
        assertNull(org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity());
    }
}
