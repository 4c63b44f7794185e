/*
 * Robolectric tests of the house list, rental posting, house management, certification and owner
 * review, each run against the in-test server state and the local personal-data store. Screens are
 * opened directly with intents, and pickers started for a result are run through pickFor. Dialogs
 * are reached by tag and tapped by their text. record builds the audit-record extra from the
 * server's auditRecords and houses rows, so the screen sees the data the server holds. Results are
 * checked on both sides: the server's users table and PersonalDataRepository must agree on the
 * current house.
 */
package com.calvovel.scommunity.business.house;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.house.bean.AuditRecordDTO;
import com.calvovel.scommunity.business.house.view.HouseAudit;
import com.calvovel.scommunity.business.house.view.HouseCertified;
import com.calvovel.scommunity.business.house.view.HouseDetail;
import com.calvovel.scommunity.business.house.view.ManagerHouse;
import com.calvovel.scommunity.business.house.view.MyHouse;
import com.calvovel.scommunity.business.house.view.RentalHouse;
import com.calvovel.scommunity.business.house.view.SelectHouseNum;
import com.calvovel.scommunity.business.house.view.SelectOtherHouse;
import com.calvovel.scommunity.business.house.view.SelectVillageNum;
import com.calvovel.scommunity.business.main.view.MainActivity;
import com.calvovel.scommunity.db.PersonalDataRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HouseTest extends HouseScreens {

    /** The list row that shows text. */
    private static View row(RecyclerView rv, String text) {
        // Only direct children of the list match, so the whole row view is returned rather than
        // the text view inside it.
        return find(rv, v -> v.getParent() == rv && withText(v, text) != null);
    }

    /** Runs the picker screen `from` started for a result, taps text in its list and hands the result back. */
    private static void pickFor(Activity from, Class<? extends Activity> cls, String... taps) {
        // Takes, and so consumes, the result request the screen made, then checks it targets the
        // expected picker.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        Activity picker = open(cls, started.intent);
        // A tap may load the next level of the list, so each text is waited for before it is
        // tapped. In the house picker the building is tapped first, then the house.
        for (String text : taps) {
            waitFor(() -> withText(picker.findViewById(R.id.rv_content), text) != null);
            clickText(picker.findViewById(R.id.rv_content), text);
        }
        // The picker must finish after its last tap, and its result code and intent are then
        // handed back to the requesting screen.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private AuditRecordDTO record(int id) {
        JSONObject row = server.state().find("auditRecords", "id", id);
        AuditRecordDTO dto = new AuditRecordDTO();
        dto.setId(id);
        dto.setAppUserId(row.getInteger("appUserId"));
        dto.setHouseId(row.getInteger("houseId"));
        // The community id and name are fixed values, not read from the audit row.
        dto.setCommunityId(1);
        dto.setCommunityName("幸福里小区");
        // The house description is joined in from the houses table through the record's houseId.
        dto.setHouseNoDesc(server.state().find("houses", "id", row.get("houseId")).getString("houseNoDesc"));
        dto.setName(row.getString("name"));
        dto.setIdentityCardNum(row.getString("identityCardNum"));
        dto.setPhoneNo(row.getString("phoneNo"));
        dto.setRole(row.getIntValue("role"));
        return dto;
    }

    // My tab → 我的房屋: rows with role; an owner's detail shows the householders
    @Test
    public void myHousesAndDetail() {
        login(1);
        MyHouse my = open(MyHouse.class, intent(MyHouse.class));
        // User 1 has two house rows, and the row for the first house shows the owner role.
        RecyclerView rv = waitRows(my, R.id.rv_content, 2);
        assertNotNull(withText(row(rv, "1栋1单元101室"), "业主"));
        clickText(row(rv, "1栋1单元101室"), "查看详情");
        HouseDetail detail = next(HouseDetail.class);
        // An owner's detail lists the householders; its single row shows a masked phone number.
        RecyclerView holders = waitRows(detail, R.id.rv_content, 1);
        assertEquals("幸福里小区", text(detail, R.id.tv_community_name));
        assertEquals("1栋1单元101室", text(detail, R.id.tv_building_house_id));
        assertNotNull(withText(holders, "138****0001"));
    }

    // 房屋出租: rent, deposit and a photo are required; the photo is uploaded, then the listing posted
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rentalHousePostsListing() throws Exception {
        // The test runs in native graphics mode, so bitmaps made from the copied drawable have
        // real pixels.
        login(1);
        RentalHouse rental = open(RentalHouse.class, intent(RentalHouse.class)
                .putExtra("communityName", "幸福里小区").putExtra("houseName", "1栋1单元101室").putExtra("houseId", 1));
        // Each picker is opened and confirmed with its sure button, which accepts its default
        // choice; the decoration default is the label checked below.
        click(rental, R.id.ll_decoration);
        click(rental, R.id.tv_sure);
        click(rental, R.id.ll_rental_start_time);
        click(rental, R.id.tv_sure);
        click(rental, R.id.ll_rental_end_time);
        click(rental, R.id.tv_sure);
        assertEquals("简装", text(rental, R.id.tv_decoration));
        click(rental, R.id.tv_operate);
        waitForToast("请输入期望租金");
        // A lone dot is refused as rent, with the same toast as an empty field.
        type(rental, R.id.et_expected_rent, ".");
        click(rental, R.id.tv_operate);
        waitForToast("请输入期望租金");
        type(rental, R.id.et_expected_rent, "3500");
        // A decimal deposit is kept as typed and stored as "7000.5".
        type(rental, R.id.et_deposit, "7000.5");
        type(rental, R.id.et_remarks, "近地铁");
        // The counter shows the remark's length over a limit of 100, so three characters give
        // 3/100.
        assertEquals("3/100", text(rental, R.id.tv_remarks_num));
        click(rental, R.id.tv_operate);
        // With rent and deposit filled, the remaining check is for at least one photo.
        waitForToast("最少添加一张房屋图片");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(rental, R.id.ll_item_add);
        waitFor(() -> shadowOf(rental).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult selector = shadowOf(rental).getNextStartedActivityForResult();
        File photo = new File(rental.getCacheDir(), "room.png");
        // Copies a drawable resource to a real file, so the upload has image bytes to read.
        try (InputStream in = rental.getResources().openRawResource(R.drawable.home_head)) {
            Files.copy(in, photo.toPath());
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // Answers the selector with RESULT_OK and the path list under "select_result".
        shadowOf(rental).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putExtra("select_result", paths));
        click(rental, R.id.tv_operate);

        waitForToast("提交成功");
        // The first lease row is the one just posted, and an image address under the server's
        // files path shows the upload ran before the post.
        JSONObject lease = (JSONObject) server.state().table("leases").get(0);
        assertEquals("简装", lease.getString("decorateState"));
        assertEquals("7000.5", lease.getString("deposit"));
        assertTrue(lease.getString("houseImages").startsWith(server.baseUrl() + "files/"));
        assertTrue(rental.isFinishing());
    }

    // 管理房屋: delete another house; delete the current one → pick a new current house; delete the last → certify
    @Test
    public void managerHouseDeletesRelations() {
        login(1);
        ManagerHouse manager = open(ManagerHouse.class, intent(ManagerHouse.class));
        // User 1 has four rows, and one of them is marked as the current house.
        RecyclerView rv = waitRows(manager, R.id.rv_content, 4);
        assertNotNull(withText(rv, "当前房屋"));
        // The toolbar action comes first, then the row's delete icon and its delete button. Last
        // comes a tap on the dialog's question text, which clickText passes to the nearest
        // ancestor with a click listener.
        click(manager, R.id.tv_operate);
        click(row(rv, "1栋1单元101室"), R.id.iv_delete);
        click(row(rv, "1栋1单元101室"), R.id.tv_delete);
        clickText(dialog(manager, "delHouseSelectDialog"), "是否删除“幸福里小区”，删除后可重新验证添加此房屋");

        // Deleting the current house forces the user to choose another, so the picker hides its
        // back button.
        SelectOtherHouse select = next(SelectOtherHouse.class);
        assertEquals(View.GONE, select.findViewById(R.id.iv_back).getVisibility());
        clickText(select.findViewById(R.id.rv_content), "1栋1单元201室");
        click(select, R.id.tv_operate);
        started(MainActivity.class);
        // Audit record 1 for the deleted relation is gone, and the new current house, 2, is saved
        // both on the server and in the local store.
        assertNull(server.state().find("auditRecords", "id", 1));
        assertEquals(2, server.state().find("users", "id", 1).getIntValue("currentHouseId"));
        assertEquals(2L, PersonalDataRepository.findPersonalData(1).getCurrentHouseId().longValue());

        ManagerHouse again = open(ManagerHouse.class, intent(ManagerHouse.class));
        // Two rows remain. Deleting the last house sends the user to certification, leaves no
        // householder rows and sets the local current house to 0.
        RecyclerView rv2 = waitRows(again, R.id.rv_content, 2);
        click(again, R.id.tv_operate);
        click(row(rv2, "1栋1单元201室"), R.id.iv_delete);
        click(row(rv2, "1栋1单元201室"), R.id.tv_delete);
        clickText(dialog(again, "delHouseSelectDialog"), "是否删除“幸福里小区”，删除后可重新验证添加此房屋");
        started(HouseCertified.class);
        assertTrue(server.state().where("householders", "userId", 1).isEmpty());
        assertEquals(0L, PersonalDataRepository.findPersonalData(1).getCurrentHouseId().longValue());
    }

    // 房屋认证: community and house through the pickers, role, name and ID → matches the register → passed
    @Test
    public void certifyHouseThroughPickers() {
        login(3);
        HouseCertified cert = open(HouseCertified.class, intent(HouseCertified.class));
        // User 3 has no house yet, and the form shows that user's phone number.
        assertEquals("13800000003", text(cert, R.id.tv_phone_num));
        click(cert, R.id.ll_house);
        // Choosing a house before a community only shows a toast.
        waitForToast("请先选择小区");
        click(cert, R.id.ll_village);
        pickFor(cert, SelectVillageNum.class, "幸福里小区");
        assertEquals("幸福里小区", text(cert, R.id.tv_community_name));
        click(cert, R.id.ll_house);
        // The house picker takes two taps, the building and then the house in it, and the label
        // joins both with a space.
        pickFor(cert, SelectHouseNum.class, "2栋", "2栋2单元302室");
        assertEquals("2栋 2栋2单元302室", text(cert, R.id.tv_house_num));
        click(cert, R.id.tv_identity);
        clickText(dialog(cert, "identitySelectDialog"), "业主");
        type(cert, R.id.etwd_real_name, "王五");
        type(cert, R.id.etwd_id, "440306199208157891");
        // With this ID number, submit stays disabled; the number that differs only in its last
        // character, X, enables it.
        assertFalse(cert.findViewById(R.id.tv_submit).isEnabled());
        type(cert, R.id.etwd_id, "44030619920815789X");
        click(cert, R.id.tv_submit);

        // The details match the register, so certification passes at once and house 4 becomes
        // current on the server and locally.
        waitForToast("认证成功");
        started(MainActivity.class);
        assertEquals(4, server.state().find("users", "id", 3).getIntValue("currentHouseId"));
        assertEquals(4L, PersonalDataRepository.findPersonalData(3).getCurrentHouseId().longValue());
    }

    // A record sent back unchanged asks first, then stays pending for the owner; an unmatched owner is refused
    @Test
    public void resubmittedRecordPendsAndUnmatchedOwnerFails() {
        login(3);
        // record(4) is passed as an existing audit record, so the screen opens in its rejected
        // state with the record's role selected.
        HouseCertified cert = open(HouseCertified.class, intent(HouseCertified.class).putExtra("auditRecordDTO", record(4)));
        assertEquals("被驳回", text(cert, R.id.tv_commtoolbar_name));
        assertEquals("家属", text(cert, R.id.tv_identity));
        // Submitting without changes asks for confirmation first, then tells the user to wait for
        // the owner, and the screen finishes.
        click(cert, R.id.tv_submit);
        clickText(dialog(cert, "InfoChangeDialog"), "确认");
        clickText(dialog(cert, "waitownerauditDialog"), "知道了");
        assertTrue(cert.isFinishing());
        // Still four records: the resubmission updates record 4 in place and sets its audit status
        // to 0.
        assertEquals(4, server.state().table("auditRecords").size());
        assertEquals(0, server.state().find("auditRecords", "id", 4).getIntValue("auditStatus"));
        Long current = PersonalDataRepository.findPersonalData(3).getCurrentHouseId();
        // While the record is pending there is no current house, and either null or 0 is accepted.
        assertTrue(current == null || current == 0);

        HouseCertified owner = open(HouseCertified.class, intent(HouseCertified.class).putExtra("auditRecordDTO", record(4)));
        // Switching the role to owner, with details that match no register entry, ends in the
        // failure dialog and sets the audit status to 2.
        click(owner, R.id.tv_identity);
        clickText(dialog(owner, "identitySelectDialog"), "业主");
        click(owner, R.id.tv_submit);
        clickText(dialog(owner, "auditfailDialog"), "知道了");
        assertEquals(2, server.state().find("auditRecords", "id", 4).getIntValue("auditStatus"));
    }

    // A second house that passes offers to become the current house (user/modifyInfo)
    @Test
    public void passedSecondHouseBecomesCurrent() {
        login(1);
        // A register entry for house 4 with user 1's details is what makes the new application
        // match.
        JSONObject register = new JSONObject();
        register.put("houseId", 4);
        register.put("name", "张三");
        register.put("identityCardNum", "110105199003071239");
        register.put("phoneNo", "13800000001");
        register.put("role", 0);
        server.state().insert("houseRegister", register);
        AuditRecordDTO failed = record(4);
        // A null id makes the extra a new application rather than a resubmission of record 4; its
        // house, role and description are overridden for house 4.
        failed.setId(null);
        failed.setHouseId(4);
        failed.setRole(0);
        failed.setHouseNoDesc("2栋2单元302室");
        HouseCertified cert = open(HouseCertified.class, intent(HouseCertified.class).putExtra("auditRecordDTO", failed));
        assertEquals("认证失败", text(cert, R.id.tv_commtoolbar_name));
        type(cert, R.id.etwd_real_name, "张三");
        type(cert, R.id.etwd_id, "110105199003071239");
        click(cert, R.id.tv_submit);
        // User 1 already has a current house, so a passed application offers to switch, and
        // choosing that sets house 4 on the server and locally.
        clickText(dialog(cert, "switchhouseDialog"), "切换到此房屋");
        started(MainActivity.class);
        assertEquals(4, server.state().find("users", "id", 1).getIntValue("currentHouseId"));
        assertEquals(4L, PersonalDataRepository.findPersonalData(1).getCurrentHouseId().longValue());
    }

    // 房屋审核: only an owner reviews; a pass makes the applicant a member of the house
    @Test
    public void ownerPassesMemberApplication() {
        login(2);
        // User 2 is not the owner for record 4, so pass only shows a toast and the screen stays
        // open.
        HouseAudit other = open(HouseAudit.class, intent(HouseAudit.class).putExtra("auditRecordDTO", record(4)));
        click(other, R.id.tv_pass);
        waitForToast("只有业主可以审核");
        assertFalse(other.isFinishing());

        login(1);
        HouseAudit audit = open(HouseAudit.class, intent(HouseAudit.class).putExtra("auditRecordDTO", record(4)));
        // The header joins the status, the role and the applicant's phone number.
        assertEquals("待审核•家属  (13800000003)", text(audit, R.id.tv_identity_phone));
        click(audit, R.id.tv_pass);
        waitForToast("审核通过");
        assertTrue(audit.isFinishing());

        // After the pass, user 3 sees one house with the member role, and that row's bottom
        // actions are hidden.
        login(3);
        MyHouse my = open(MyHouse.class, intent(MyHouse.class));
        RecyclerView rv = waitRows(my, R.id.rv_content, 1);
        assertNotNull(withText(rv, "家属"));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.ll_bottom).getVisibility());
    }
}
