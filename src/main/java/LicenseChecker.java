import java.util.Calendar;
import java.util.Date;

import javax.microedition.rms.RecordStore;

/**
 * Class LicenseChecker : - Kiểm tra xem người dùng đã có License chưa, thông qua
 * Record omaiAdvertising - Kiểm tra xem License người dùng đã hết hạn chưa, thông qua
 * việc so sánh ngày hiện tại của Mobile và ngày của người dùng - Check các
 * thông tin cốt lõi liên quan đến bản quyền.
 */
public final class LicenseChecker extends BoundedRandom {

    public String storeName = "omaiAdvertising";
    public Calendar calendar = Calendar.getInstance();
    public byte[] buffer;
    public RecordStore recordStore, listStore;
    public boolean storeExists = false, valid = true, trialActive = false;
    
    public String[] codeParts;
    public int month, day, year, second;
    public String imei = null;
    public String keyString = "";
    public String[] records = null;

    public LicenseChecker() {
        calendar = Calendar.getInstance();
        
        // set month variable
        calendar.setTime(new Date());

        month = calendar.get(Calendar.MONTH) + 1;

        // set day variable
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // set year variable
        year = calendar.get(Calendar.YEAR);

        // get our random seconds
        second = calendar.get(Calendar.SECOND);

        // get imei
        imei = "000000000000000";

        // boolean storeExists
        storeExists = storeExists(storeName);

        // get our scrambled keycode code
        int[] scrambledDate = encodeValues(new int[]{day + second, month + second, year + second, second});

        if (!storeExists) {
            String[] splitedString = null;

            // create keyString with encoded code
            for (int i = 0; i < scrambledDate.length; i++) {
                String value = String.valueOf(scrambledDate[i]);
                if (value.length() < 4) {
                    switch (value.length()) {
                        case 1:
                            value = "000" + value;
                            break;
                        case 2:
                            value = "00" + value;
                            break;
                        case 3:
                            value = "0" + value;
                            break;
                    }
                }
                keyString += value;
            }

            // get the random last check
            String systemTime = "";

            int[] randomCheckTime = addDays(15);

            // current time as the last check value
            systemTime = String.valueOf(System.currentTimeMillis());

            // encoded check date
            String encodedTime = "";
            int[] scTime = encodeValues(randomCheckTime);

            // big for statement to create the scrambled date string again
            for (int i = 0; i < scTime.length; i++) {
                String val = String.valueOf(scTime[i]);
                if (val.length() < 4) {
                    switch (val.length()) {
                        case 1:
                            val = "000" + val;
                            break;
                        case 2:
                            val = "00" + val;
                            break;
                        case 3:
                            val = "0" + val;
                            break;
                    }
                }
                // add value to date string
                encodedTime += val;
            }

            createStore(storeName, keyString, encodedTime, imei, systemTime);

        }

        updateLastCheck();

        // get the records data
        records = readRecords(storeName);

        // split keyCode into 4-character blocks
        codeParts = splitBlocks(records[0], 4);

        // split encoded check code into its pieces
        String partOne = records[1].substring(0, 4);
        String partTwo = records[1].substring(4, 8);
        String partThree = records[1].substring(8);

        // decode the check date
        int[] checkDate = decodeValues(new int[]{Integer.parseInt(partOne),
                    Integer.parseInt(partTwo), Integer.parseInt(partThree)});

        // decode the date stored in the key code
        String despart = records[0].substring(12, 16);
        String p1 = records[0].substring(0, 4);
        String p2 = records[0].substring(4, 8);
        String p3 = records[0].substring(8, 12);

        int[] d = decodeValues(new int[]{Integer.parseInt(p1), Integer.parseInt(p2), Integer.parseInt(p3), Integer.parseInt(despart)});

        int offset1 = d[0] - d[3];
        int offset2 = d[1] - d[3];
        int offset3 = d[2] - d[3];

        // trialActive is true when the current time is earlier than the stored last check time
        if (System.currentTimeMillis() < Long.parseLong(records[3])) {
            trialActive = true;
        }
        valid = isDateAfter(new int[]{day, month, year}, new int[]{offset1, offset2, offset3}, checkDate);

    }

    public final boolean hasExtraRecord() {
        if (records.length > 4) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean verifyCode() {
        String[] tempDecoded = decodeRecord(records[0]);
        String[] tempCorrect = splitBlocks(records[4], 4);

        // verify
        if (tempDecoded.length != tempCorrect.length) {
            return false;
        } else {
            for (byte i = 0; i < tempDecoded.length; i++) {
                if (Integer.parseInt(tempDecoded[i]) != Integer.parseInt(tempCorrect[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    public final void saveRecord(String data) {
        recordStore = null;

        if (hasExtraRecord()) {
            try {
                recordStore = RecordStore.openRecordStore(storeName, false);

                buffer = data.getBytes();

                recordStore.setRecord(5, buffer, 0, buffer.length);

                recordStore.closeRecordStore();

            } catch (Exception e) {
            }
        } else {
            try {
                recordStore = RecordStore.openRecordStore(storeName, false);

                buffer = data.getBytes();

                recordStore.addRecord(buffer, 0, buffer.length);

                recordStore.closeRecordStore();

            } catch (Exception e) {
            }
        }
    }

    public final boolean matchesRecord(String[] correctRecords) {
        String[] tempRecords = decodeRecord(records[0]);

        if (tempRecords.length != correctRecords.length) {
            return false;
        } else {
            for (int i = 0; i < correctRecords.length; i++) {
                if (!tempRecords[i].equals(correctRecords[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    public final void updateLastCheck() {
        recordStore = null;
        String lastCheck = "";

        try {
            recordStore = RecordStore.openRecordStore(storeName, false);

            lastCheck = new String(recordStore.getRecord(4));

            if (System.currentTimeMillis() > Long.parseLong(lastCheck)) {
                buffer = null;

                lastCheck = String.valueOf(System.currentTimeMillis());
                buffer = lastCheck.getBytes();

                recordStore.setRecord(4, buffer, 0, buffer.length);
            }
            recordStore.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kiểm tra ngày d đã qua ngày e chưa
     * @param d Ngày cần kiểm tra
     * @param s Ngày bắt đầu
     * @param e Ngày kết thúc
     * @return true nếu năm của d nằm ngoài khoảng năm từ s đến e, hoặc d sau ngày e
     *         trong cùng năm; ngược lại false
     */
    public final boolean isDateAfter(int d[], int s[], int e[]) {
        boolean inYear;

        if (d[2] <= e[2] && d[2] >= s[2]) {
            inYear = true;
        } else {
            inYear = false;
        }

        if (inYear) {
            // if dates equal
            if (d[2] == e[2]) {
                if (d[1] > e[1]) {
                    return true;
                } else if (d[1] == e[1] && d[0] > e[0]) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
    
    /**
     * Giải mã m đoạn được xử dụng
     * @param d Các đoạn cần giải mã
     * @return Các đoạn đã được giải mã
     */
    public final int[] decodeValues(int[] d) {
        int[] decodedValues = new int[d.length];
        int toEncrypt = 0;

        for (int i = 0; i < d.length; i++) {
            for (int j = 0; j < 3000; j++) {
                if (new BoundedRandom(j).nextBounded(9999) == d[i]) {
                    toEncrypt = j;
                    decodedValues[i] = toEncrypt;
                    break;
                }
            }
        }

        return decodedValues;
    }

    // add numDays days to the current day, month and year fields
    // returns {day, month, year}
    public final int[] addDays(int numDays) {
        int d = day + numDays;
        int m = month;
        int y = year;
        int[] leapDays = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

        if (isLeapYear(year)) {
            leapDays[2] = 29;
        }

        // when <d> is more than the number of days of the month,
        // move on to the next month
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                if (d > 31) {
                    m += 1;
                    d = d - 31;
                }
                break;

            case 2:
                if (d > leapDays[2]) {
                    m += 1;
                    d = d - leapDays[2];
                }
                break;

            case 4:
            case 6:
            case 9:
            case 11:
                if (d > 30) {
                    m += 1;
                    d = d - 30;
                }
                break;
        }

        // past december: january of the next year
        if (m > 12) {
            m = 1;
            y += 1;
        }
        return new int[]{d, m, y};
    }
    
    /**
     * @param d Các đoạn cần mã hóa
     * @return Các đoạn đã được mã hóa
     */
    public final int[] encodeValues(int[] d) {
        int[] returnValues = new int[d.length];
        BoundedRandom boundedRand = null;

        for (int i = 0; i < d.length; i++) {
            boundedRand = new BoundedRandom(d[i]);
            returnValues[i] = boundedRand.nextBounded(9999);
        }

        return returnValues;
    }
    
    /**
     * Tách mã License theo từng đoạn với mỗi đoạn 4 ký tự.
     * @param input Chuỗi Mã cần tách
     * @param num Số ký tự mỗi đoạn
     * @return Chuỗi ký tự đã được tách ra
     */
    public final String[] splitBlocks(String input, int num) {
        // initialize values
        String[] returnSplitted = null;
        int splittedPos = 0;

        if ((input.length() % num) == 0) {
            returnSplitted = new String[(int) (input.length() / 4)];

            for (int z = 0; z < input.length() / num; z++) {
                returnSplitted[z] = input.substring(z * 4, (z * 4) + 4);
            }
        }
        // if not divisible by 4
        else {
            // else return total amount / 4 + 1 for remainder
            // setup initial length to this
            returnSplitted = new String[(input.length() / 4) + 1];
            int z = 0;

            for (z = 0; z < input.length() / 4; z++) {
                returnSplitted[z] = input.substring(z * 4, (z * 4) + 4);
            }

            returnSplitted[z] = input.substring(z * 4);
        }

        return returnSplitted;
    }

    /**
     * Xử lý mã hóa
     * @param s Chuỗi đoạn cần giải mã
     * @return Chuỗi đoạn đã được giải mã
     */
    public final String[] decodeRecord(String s) {
        String[] splittedBlock = splitBlocks(s, 4);
        for (int i = 0; i < splittedBlock.length; i++) {
            BoundedRandom bounded = new BoundedRandom(Integer.parseInt(splittedBlock[i]));
            splittedBlock[i] = String.valueOf(bounded.nextBounded(9999));
            if (splittedBlock[i].length() < 4) {
                switch (splittedBlock[i].length()) {
                    case 1:
                        splittedBlock[i] = "000" + splittedBlock[i];
                        break;
                    case 2:
                        splittedBlock[i] = "00" + splittedBlock[i];
                        break;
                    case 3:
                        splittedBlock[i] = "0" + splittedBlock[i];
                        break;
                }
            }
        }
        return splittedBlock;
    }

    /**
     * Check xem có tồn tại store có tên là name không ?
     * @param name Tên Track cần kiểm tra
     */
    public final boolean storeExists(String name) {
        // set exists to false by default
        boolean exists = false;
        String[] storeNames = null;

        // get store names 
        storeNames = RecordStore.listRecordStores();

        // check for no record stores yet
        if (storeNames == null) {
            return exists;
        } else {
            // loop through names to see if we have a match
            for (int i = 0; i < storeNames.length; i++) {
                if (storeNames[i].equals(name)) {
                    exists = true;
                    return exists;
                }
            }
            return exists;
        }
    }

    /**
     * Tạo các track lưu trữ thông tin
     */
    public final void createStore(String name, String keycode, String checkCode, String imei, String lastCheck) {
        recordStore = null;

        try {
            // create keycode record
            buffer = keycode.getBytes();

            // open store and add keycode record
            recordStore = RecordStore.openRecordStore(name, true);

            recordStore.addRecord(buffer, 0, buffer.length);

            // create check code
            buffer = null;

            buffer = checkCode.getBytes();

            recordStore.addRecord(buffer, 0, buffer.length);

            // create device imei
            buffer = null;

            buffer = imei.getBytes();

            recordStore.addRecord(buffer, 0, buffer.length);

            // add our records last check value
            buffer = null;

            buffer = lastCheck.getBytes();

            recordStore.addRecord(buffer, 0, buffer.length);

            recordStore.closeRecordStore();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Đọc các track lưu trữ
     */
    public final String[] readRecords(String name) {
        // used to return records
        String[] returnValues = new String[0];
        listStore = null;

        try {
            // open listed store
            listStore = RecordStore.openRecordStore(name, false);

            returnValues = new String[listStore.getNumRecords()];

            for (int i = 0; i < listStore.getNumRecords(); i++) {
                returnValues[i] = new String(listStore.getRecord(i + 1));
            }

            listStore.closeRecordStore();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnValues;
    }

    public final boolean isLeapYear(int year) {
        /* a year is Leap if it is divisible by 4 but not 100. 
            Or if it is divisible by 400 */

        if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
            return true;
        } else {
            return false;
        }
    }
}
