/*
 * Collects the first day of the last period and an average cycle length, and on the calculate
 * command works out the high-fertility window, splits it into girl and boy days, and finds the
 * low-fertility days up to the next period. The results become entries of an exclusive choice
 * group on a second form. Picking an entry, by the view command or by a selection change, shows
 * its stored text on a detail form through showMessage. One listener serves all four forms and
 * dispatches on command identity. isValidDate must run before the calculation, because it loads
 * the field's date into startCalendar, which the calculation reads.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;

/**
 * Acts as both the input form and the command and item listener for the result, error and detail
 * forms, so every navigation between them passes through commandAction.
 */
public final class CycleCalculatorForm extends Form implements  CommandListener, ItemStateListener {
    
    /**
     * Supplies screen, the Display used for every setCurrent call and for playing sounds, plus
     * mainScreen and enterPeriodForm as navigation targets.
     */
    public OMAI_GINO midlet;
    public Form resultForm;
    public Form errorForm;
    public Form detailForm;
    public ImageItem detailImage;
    public StringItem detailText;
    public DateField startDateField;
    /**
     * Filled by isValidDate from the date field and not read anywhere else in this class.
     */
    public Date startDate;
    public ChoiceGroup cycleLengthGroup,resultGroup;
    /**
     * Holds the entered date once isValidDate has run; the calculation takes its day, month and
     * year from here.
     */
    public Calendar startCalendar;
    /**
     * Reset to the current time on each calculation; its fields are the reference every window
     * boundary is compared with.
     */
    public Calendar todayCalendar;
    /**
     * Rebuilt by each calculation and kept until the next one; the view command and
     * itemStateChanged show them without recomputing.
     */
    public String lowFertilityText, highFertilityText,maleChanceText,femaleChanceText,todayText;
    public StringItem errorText;
    public ImageItem spacerImage, resultSpacerImage;
    public Font detailFont;
    public Ticker mainTicker, resultTicker;
    public Image logoImage;
    /**
     * Added to both the input form and the result form, so either screen can return to the main
     * menu.
     */
    public Command mainMenuCommand = new Command("Menu chinh", Command.ITEM, 3);
    public Command calculateCommand = new Command("Tinh ket qua", Command.ITEM, 1);
    public Command backCommand = new Command("Tro lai", Command.ITEM, 2);
    /**
     * Used only on the error form, where no result group was appended, so its handler deletes
     * nothing.
     */
    public Command backToInputCommand = new Command("Tro lai", Command.ITEM, 1);
    public Command backFromDetailCommand = new Command("Tro lai", Command.BACK, 1);
    public Command viewCommand = new Command("Xem", Command.ITEM, 1);
    public Command helpCommand = new Command("Tro giup", Command.BACK, 1);
    public Command helpDetailCommand = new Command("Tro giup", Command.BACK, 1);
    
    public CycleCalculatorForm(OMAI_GINO midlet) {
       super("Tinh Nhanh");
       resultForm = new Form("Ket qua");
       errorForm= new Form("Loi :");
       detailForm= new Form("");
       detailText= new StringItem("", "");
       detailImage= new ImageItem("", null, ImageItem.LAYOUT_CENTER, "");
       lowFertilityText="";
       highFertilityText="";
       maleChanceText="";
       femaleChanceText="";
       todayText="";
       errorText= new StringItem("", "");
       detailFont=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
       spacerImage = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "");
       resultSpacerImage = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "");
       mainTicker = new Ticker("Phuong phap tinh nhanh ngay va ket qua quan he");
       resultTicker = new Ticker("Ket qua duoi day chi mang tinh tuong doi, de co ket qua chinh xac hon ban nen su dung chuc nang theo doi cua OMAI_GINO");
          this.midlet = midlet;
          // The label "Ket qua :" is also the key itemStateChanged matches to recognise this
          // group.
          resultGroup = new ChoiceGroup("Ket qua :", Choice.EXCLUSIVE);
          resultGroup.setLayout(Item.LAYOUT_RIGHT);
          startCalendar = Calendar.getInstance();
          todayCalendar = Calendar.getInstance();
          // If the logo cannot be loaded the exception is ignored and logoImage stays null;
          // showMessage then passes null to the detail image item.
          try {
               logoImage= Image.createImage("/img/omaitek.png");
          } catch (Exception e){}
          setTicker(mainTicker);
          errorForm.append(errorText);
          errorForm.addCommand(backToInputCommand);
          errorForm.setCommandListener(this);
          // The spacer takes item index 0 of the input form, ahead of the date and cycle fields.
          this.append(spacerImage);
          startDateField = new DateField("Ngay bat dau ky kinh nguyet gan nhat :", DateField.DATE);
          startDateField.setLayout(Item.LAYOUT_EXPAND);
          this.append(startDateField);
          // Covers cycle lengths from 17 to 35 days; the calculation parses the selected string
          // back into an int.
          String[] strCycleLength = { "17","18","19","20","21","22","23","24","25","26","27","28","29","30","31","32","33","34","35"};
          cycleLengthGroup = new ChoiceGroup("Chu ky kinh nguyet trung binh :", Choice.POPUP, strCycleLength, null);
          cycleLengthGroup.setLayout(Item.LAYOUT_EXPAND);
          // Index 11 is "28", so a 28-day cycle is preselected.
          cycleLengthGroup.setSelectedIndex(11, true);
          this.append(cycleLengthGroup);
          try {
               this.addCommand(mainMenuCommand);
               this.addCommand(calculateCommand);
               this.addCommand(helpCommand);
               this.setCommandListener(this);
               this.setItemStateListener(this);
               resultForm.setTicker(resultTicker);
               // Item 0 of the result form is this spacer, so each appended result group lands at
               // index 1, the index that delete(1) removes.
               resultForm.append(resultSpacerImage);
               resultForm.addCommand(backCommand);
               resultForm.addCommand(mainMenuCommand);
               resultForm.addCommand(this.helpDetailCommand);
               resultForm.addCommand(this.viewCommand);
               resultForm.setCommandListener(this);
               // Lets a selection in the result group open its detail at once, without going
               // through the view command.
               resultForm.setItemStateListener(this);
               detailForm.addCommand(this.backFromDetailCommand);
               detailForm.setCommandListener(this);
          }  catch (Exception e) {
               e.printStackTrace();
          }
          
    }
    
    public final void setStartDateToNow() {
        startDateField.setDate(new Date());
    }
    
    /**
     * Gregorian rule: 2024 and 2000 are leap years, while 1900 is not, because it is divisible by
     * 100 but not by 400.
     */
    public final boolean isLeapYear(int year) {
   if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
    return true;
   else
    return false;
  }
    
    /**
     * Reads the date field and stores it in startDate and startCalendar as a side effect, then
     * applies range checks. Calendar.MONTH is zero-based, hence the +1 below.
     */
    public final boolean isValidDate() {
       // day of month in LMP field
        startDate = startDateField.getDate();
        startCalendar.setTime(startDate);
        int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        // month in LMP field
        int startMonth = startCalendar.get(Calendar.MONTH)+1 ;
        // year in LMP field
        int startYear = startCalendar.get(Calendar.YEAR);
        // February is checked against its leap-year length, so 29 Feb is rejected in a common year
        // and 30 Feb is always rejected.
        if (startMonth == 2){
            if (isLeapYear(startYear)){
                if (startDay>29) return false;
            } else {
                if (startDay>28) return false;
            }
        }
        if (startMonth == 0 || startMonth > 12) return false;
        if (startYear == 0) return false;
        if (startDay == 0 || startDay > 31) return false;
        return true;
    }
    
    /**
     * Dispatches on command identity. Calculate fills and shows the result form; the other
     * commands only switch screens or show help.
     */
    public final void commandAction(Command c, Displayable d){
        if (c == calculateCommand) {
            try {
                // Clears the entries of the previous calculation; the group is reused rather than
                // recreated.
                resultGroup.deleteAll();
            } catch (Exception e) {}
            try {
                // removes the result list of a previous calculation, if any
                resultForm.delete(1);
            } catch (Exception e) {
            } finally {
            // Because this runs in finally, the calculation proceeds whether or not an earlier
            // result group existed to delete.
            if (!isValidDate()){
                errorText.setText("Ngay nhap khong hop le.\n\nHay nhan vao nut 'Tro lai' duoi goc phai man hinh de nhap lai ngay bat dau kinh nguyet gan nhat");
                midlet.screen.setCurrent(errorForm);
                return;
            }
          // Indexed by month minus one. February becomes 29 when the start year is a leap year,
          // and that single table is also used for months that roll into the following year.
          int[] daysInMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
          int cycleLength = Integer.parseInt(cycleLengthGroup.getString(cycleLengthGroup.getSelectedIndex()));
          if (isLeapYear(startCalendar.get(Calendar.YEAR))) daysInMonth[1] = 29;
          try {
            todayCalendar.setTime(new Date());
            int todayDay = todayCalendar.get(Calendar.DAY_OF_MONTH);
            int todayMonth = todayCalendar.get(Calendar.MONTH)+1 ;
            int todayYear = todayCalendar.get(Calendar.YEAR);
            // Entry 0 is today and entries 1 to 4 are the fixed categories; entry 0 may be deleted
            // further down, and the view handlers detect this from the group's size.
            resultGroup.append("Hom nay (" + todayDay + "-" + todayMonth + "-" + todayYear + ")",null);
            resultGroup.append("Ngay t.thai thap", null);
            resultGroup.append("Ngay t.thai cao", null);
            resultGroup.append("Ngay t.thai con trai", null);
            resultGroup.append("Ngay t.thai con gai", null);
            // day of month in LMP field
            int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
            // month in LMP field
            int startMonth = startCalendar.get(Calendar.MONTH)+1 ;
            // year in LMP field
            int startYear = startCalendar.get(Calendar.YEAR);
            int highFertilityStartMonth = startMonth;
            int highFertilityEndMonth = startMonth;
            int highFertilityStartYear = startYear;
            int highFertilityEndYear = startYear;
            int maleChanceStartYear = startYear;
            int lowFertilityEndYear = startYear;
            // high fertility starts 18 days before the next period and lasts 7 more days
            int highFertilityStartDay = startDay + cycleLength - 18;
            // Example: a start on 10 Jan with a 28-day cycle gives 10+28-18 = 20, so the window
            // runs from 20 Jan to 27 Jan.
            int highFertilityEndDay = highFertilityStartDay + 7;
            // A single subtraction is enough here: the sum is at most 31+35-18 = 48, and every
            // month has at least 28 days. Example: 25 Dec with 35 days gives 42, which becomes 11
            // Jan of the next year.
            if (highFertilityStartDay > daysInMonth[startMonth - 1]) {
              // increment month
              highFertilityStartDay -= daysInMonth[startMonth - 1];
              highFertilityStartMonth += 1;
              // check if we need to increase year
              if (highFertilityStartMonth > 12) {
                highFertilityStartMonth = 1;
                highFertilityStartYear += 1;
              }
            }
            // The end rolls over independently, using the start month's length even when the start
            // did not roll. Example: 20 Jan with 28 days gives a start of 30 Jan and an end of 37,
            // which becomes 6 Feb.
            if (highFertilityEndDay > daysInMonth[startMonth - 1]) {
              // increment month
              highFertilityEndDay -= daysInMonth[startMonth - 1];
              highFertilityEndMonth += 1;
              // check if we need to increase year
              if (highFertilityEndMonth > 12) {
                highFertilityEndMonth = 1;
                highFertilityEndYear += 1;
              }
            }
            // A day of 0 (a start on day 1 with 17 days) stands for the last day of the previous
            // month.
            if (highFertilityStartDay == 0) {
              // decrement month
              highFertilityStartMonth -= 1;
              // Stepping back from January lands on 31 December of the previous year; any other
              // month takes the previous month's length from the table.
              if (highFertilityStartMonth == 0) {
                highFertilityStartDay = 31;
                highFertilityStartMonth = 12;
                highFertilityStartYear -= 1;
              } else highFertilityStartDay = daysInMonth[highFertilityStartMonth - 1];
            }
            if (highFertilityEndDay == 0) {
              // decrement month
              highFertilityEndMonth -= 1;
              if (highFertilityEndMonth == 0) {
                highFertilityEndDay = 31;
                highFertilityEndMonth = 12;
                highFertilityEndYear -= 1;
              } else highFertilityEndDay = daysInMonth[highFertilityEndMonth - 1];
            }
            // the first days of the high fertility window favour a girl, the days from here on a boy
            int maleChanceStartDay = highFertilityStartDay + 4;
            // Counts four days from the already adjusted window start and rolls over using that
            // month's length. Example: 20 Jan gives 24 Jan; 30 Jan gives 34, which becomes 3 Feb.
            int maleChanceStartMonth = highFertilityStartMonth;
            maleChanceStartYear = highFertilityStartYear;
            if (maleChanceStartDay > daysInMonth[maleChanceStartMonth - 1]) {
              // increment month
              maleChanceStartDay -= daysInMonth[maleChanceStartMonth - 1];
              maleChanceStartMonth += 1;
              // check if we need to increase year
              if (maleChanceStartMonth > 12) {
                maleChanceStartMonth = 1;
                maleChanceStartYear += 1;
              }
            }
            // low fertility ends with the start of the next period
            int lowFertilityEndDay = startDay + cycleLength;
            // The sum can reach 31+35 = 66, which can pass through a short February, so a second
            // rollover is checked below.
            int lowFertilityEndMonth = startMonth;
            if (lowFertilityEndDay > daysInMonth[lowFertilityEndMonth - 1]) {
              // increment month
              lowFertilityEndDay -= daysInMonth[lowFertilityEndMonth - 1];
              lowFertilityEndMonth += 1;
              // check if we need to increase year
              if (lowFertilityEndMonth > 12) {
                lowFertilityEndMonth = 1;
                lowFertilityEndYear += 1;
              }
              // Example: 31 Jan plus 35 days gives 66; subtracting January's 31 gives 35 in
              // February, and subtracting February's 28 gives 7 Mar.
              if (lowFertilityEndDay > daysInMonth[lowFertilityEndMonth - 1]) {
                // increment month
                lowFertilityEndDay -= daysInMonth[lowFertilityEndMonth - 1];
                lowFertilityEndMonth += 1;
                // check if we need to increase year
                if (lowFertilityEndMonth > 12) {
                  lowFertilityEndMonth = 1;
                  lowFertilityEndYear += 1;
                }
              }
            }
            // Two ranges: from the period start to the high-window start, and from the high-window
            // end to the next period. Each range shares its boundary day with the high window in
            // the text.
            lowFertilityText = "\n - Tu ngay " + startDay + "-" + startMonth + "-" + startYear
                + " den ngay " + highFertilityStartDay + "-" + highFertilityStartMonth + "-" + highFertilityStartYear
                + ". \n Va \n - Tu ngay " + highFertilityEndDay + "-" + highFertilityEndMonth + "-" + highFertilityEndYear
                + " den ngay " + lowFertilityEndDay + "-" + lowFertilityEndMonth + "-" + lowFertilityEndYear + ".";
            highFertilityText = "\n - Tu ngay " + highFertilityStartDay + "-" + highFertilityStartMonth + "-" + highFertilityStartYear
                + " den ngay " + highFertilityEndDay + "-" + highFertilityEndMonth + "-" + highFertilityEndYear + ".";
            // The boy range runs from the male-chance start to the end of the high window; the
            // girl range below ends on that same male-chance start day, so both texts show that
            // day.
            maleChanceText = "\n - Tu ngay " + maleChanceStartDay + "-" + maleChanceStartMonth + "-" + maleChanceStartYear
                + " den ngay " + highFertilityEndDay + "-" + highFertilityEndMonth + "-" + highFertilityEndYear;
            femaleChanceText = "\n - Tu ngay " + highFertilityStartDay + "-" + highFertilityStartMonth + "-" + highFertilityStartYear
                + " den ngay " + maleChanceStartDay + "-" + maleChanceStartMonth + "-" + maleChanceStartYear + ".";
            // Each boundary starts from todayCalendar's time and only its day, month and year are
            // replaced, so these comparisons against todayCalendar run by day.
            Calendar periodStartCalendar = Calendar.getInstance();
            // Each boundary calendar gets its own instance, seeded with today's time before its
            // date fields are overwritten.
            periodStartCalendar.setTime(todayCalendar.getTime());
            periodStartCalendar.set(Calendar.DAY_OF_MONTH, startDay);
            periodStartCalendar.set(Calendar.MONTH, startMonth - 1);
            periodStartCalendar.set(Calendar.YEAR, startYear);
            Calendar highFertilityStartCalendar = Calendar.getInstance();
            highFertilityStartCalendar.setTime(todayCalendar.getTime());
            highFertilityStartCalendar.set(Calendar.DAY_OF_MONTH, highFertilityStartDay);
            highFertilityStartCalendar.set(Calendar.MONTH, highFertilityStartMonth - 1);
            highFertilityStartCalendar.set(Calendar.YEAR, highFertilityStartYear);
            Calendar maleChanceStartCalendar = Calendar.getInstance();
            maleChanceStartCalendar.setTime(todayCalendar.getTime());
            maleChanceStartCalendar.set(Calendar.DAY_OF_MONTH, maleChanceStartDay);
            maleChanceStartCalendar.set(Calendar.MONTH, maleChanceStartMonth - 1);
            maleChanceStartCalendar.set(Calendar.YEAR, maleChanceStartYear);
            Calendar highFertilityEndCalendar = Calendar.getInstance();
            highFertilityEndCalendar.setTime(todayCalendar.getTime());
            highFertilityEndCalendar.set(Calendar.DAY_OF_MONTH, highFertilityEndDay);
            highFertilityEndCalendar.set(Calendar.MONTH, highFertilityEndMonth - 1);
            highFertilityEndCalendar.set(Calendar.YEAR, highFertilityEndYear);
            Calendar lowFertilityEndCalendar = Calendar.getInstance();
            lowFertilityEndCalendar.setTime(todayCalendar.getTime());
            lowFertilityEndCalendar.set(Calendar.DAY_OF_MONTH, lowFertilityEndDay);
            lowFertilityEndCalendar.set(Calendar.MONTH, lowFertilityEndMonth - 1);
            lowFertilityEndCalendar.set(Calendar.YEAR, lowFertilityEndYear);
          // Low fertility applies from the period start to the day before the high window, or from
          // the day after the high window up to and including the next period's start.
          if ( ( todayCalendar.equals(periodStartCalendar) || todayCalendar.after(periodStartCalendar) ) && todayCalendar.before(highFertilityStartCalendar) || (todayCalendar.after(highFertilityEndCalendar) && (todayCalendar.equals(lowFertilityEndCalendar) || todayCalendar.before(lowFertilityEndCalendar)))){
                   todayText = "\n - Hom nay kha nang thu thai thap !";
              } else if (( todayCalendar.equals(highFertilityStartCalendar) || todayCalendar.after(highFertilityStartCalendar) ) && (todayCalendar.equals(highFertilityEndCalendar) || todayCalendar.before(highFertilityEndCalendar))){
                   todayText = "\n - Hom nay co kha nang thu thai cao !";
                   // With a 20 to 27 Jan window and a male-chance start on 24 Jan, 24 Jan still
                   // counts as a girl day and 25 Jan is the first boy day.
                   if ((todayCalendar.equals(highFertilityStartCalendar) || todayCalendar.after(highFertilityStartCalendar)) && (todayCalendar.equals(maleChanceStartCalendar) || todayCalendar.before(maleChanceStartCalendar))){
                       todayText = (todayText + "\n  Va \n + Kha nang thu thai con gai cao !");
                   } else if (todayCalendar.after(maleChanceStartCalendar) && (todayCalendar.equals(highFertilityEndCalendar) || todayCalendar.before(highFertilityEndCalendar))){
                       todayText = (todayText + "\n  Va \n + Kha nang thu thai con trai cao !");
                   }
              } else resultGroup.delete(0);
          // Appended after the spacer, so the group sits at index 1, the index the next
          // calculation and backCommand delete.
          resultForm.append(resultGroup);
          // MIDP notifies item state listeners only of user changes, so this preselection does not
          // open a detail screen.
          resultGroup.setSelectedIndex(0, true);
          midlet.screen.setCurrent(resultForm);
          } catch (NumberFormatException nfe) {
            System.out.print("Error ->" + nfe);
          } catch (Exception e) {
            System.out.print("Error ->" + e);
          }
            }
            return;
        }
        if (c == mainMenuCommand){
            midlet.screen.setCurrent(midlet.mainScreen);
            return;
        }
        if (c == backCommand) {
            // Removes the result group from index 1 so the next calculation appends to a form
            // holding only the spacer.
            resultForm.delete(1);
            // The start date on enterPeriodForm is reset to the current date before that form is
            // shown again.
            midlet.enterPeriodForm.setStartDateToNow();
            midlet.screen.setCurrent(midlet.enterPeriodForm);
            return;
        }
        if (c == backToInputCommand) {
            midlet.enterPeriodForm.setStartDateToNow();
            midlet.screen.setCurrent(midlet.enterPeriodForm);
            return;
        }
        if (c == helpCommand){
           // Both help alerts use a FOREVER timeout, so they stay until dismissed; the display
           // then returns to the screen that was current before.
           Alert help = new Alert("Help");
           help.setString("- Dung phim len/xuong de chon ngay dau tien cua chu ky " +
                   "hay Do dai trung binh cua chu ky " +
                   "+ Bam phim FIRE de chon ngay trung binh \n - " +
                   "Vao 'Option', Bam 'Tinh' de tinh toan ket qua," +
                   "bam 'Menu chinh' de tro ra menu chinh .");
           help.setTimeout(Alert.FOREVER);
           midlet.screen.setCurrent(help);
           return;
        }
        if (c == helpDetailCommand){
            Alert help = new Alert("Help");
            help.setString("- Dung phim len/xuong de chon 1 noi dung " +
                    "\n + " +
                    "(hoac bam phim FIRE) \n + " +
                    " (hoac bam 'Option' , chon 'xem') \n de xem chi tiet. ");
            help.setTimeout(Alert.FOREVER);
            midlet.screen.setCurrent(help);
            return;
        }
        if (c == backFromDetailCommand) {
            midlet.screen.setCurrent(resultForm);
            return;
        }
        if (c == viewCommand) {
            // The confirmation sound plays before the category lookup, even when no branch below
            // matches.
            AlertType.CONFIRMATION.playSound(midlet.screen);
            // With five entries, index 0 is today and the categories start at 1. With four
            // entries, today was removed and the same categories shift down by one.
            if (resultGroup.size() > 4) {
                if (resultGroup.getSelectedIndex() == 0){
                    showMessage("Hom nay :", todayText);
                    return;
                } else if (resultGroup.getSelectedIndex() == 1){
                    showMessage("Ngay thu thai thap :", lowFertilityText);
                    return;
                } else if (resultGroup.getSelectedIndex() == 2){
                    showMessage("Ngay thu thai cao :", highFertilityText);
                    return;
                } else if (resultGroup.getSelectedIndex() == 3){
                    showMessage("Ngay thu thai con trai cao :", maleChanceText);
                    return;
                } else if (resultGroup.getSelectedIndex() == 4){
                    showMessage("Ngay thu thai con gai cao :", femaleChanceText);
                    return;
                }
            } else {
                if (resultGroup.getSelectedIndex() == 0){
                    showMessage("Ngay thu thai thap:", lowFertilityText);
                    return;
                } else if (resultGroup.getSelectedIndex() == 1){
                    showMessage("Ngay thu thai cao :", highFertilityText);
                    return;
                } else if (resultGroup.getSelectedIndex() == 2){
                    showMessage("Ngay thu thai con trai cao :", maleChanceText);
                    return;
                } else if (resultGroup.getSelectedIndex() == 3){
                    showMessage("Ngay thu thai con gai cao :", femaleChanceText);
                    return;
                }
            }
        }
    }
    /**
     * Clears the detail form first so that repeated views do not stack items, then lays out the
     * logo above the bold, large, centred text under the given title.
     */
    public final void showMessage(String title, String text){
        try {
              detailForm.deleteAll();
        } catch (Exception e) {}
        detailForm.setTitle(title);
        detailImage.setImage(logoImage);
        detailImage.setLayout(ImageItem.LAYOUT_CENTER);
        detailForm.append(detailImage);
        detailForm.append(detailText);
        detailText.setText(text);
        detailText.setFont(detailFont);
        detailText.setLayout(Item.LAYOUT_CENTER);
        midlet.screen.setCurrent(detailForm);
    }
    /**
     * Only the result group carries the label "Ket qua :", so changes to the date or cycle fields
     * on the input form fall through. The index mapping matches the view command's.
     */
    public final void itemStateChanged(Item item) {
        if (item.getLabel() == "Ket qua :"){
             AlertType.CONFIRMATION.playSound(midlet.screen);
            if (resultGroup.size() > 4) {
                if (resultGroup.getSelectedIndex() == 0){
                    showMessage("Hom nay :", todayText);
                    return;
                } else if (resultGroup.getSelectedIndex() == 1){
                    showMessage("Ngay thu thai thap :", lowFertilityText);
                    return;
                } else if (resultGroup.getSelectedIndex() == 2){
                    showMessage("Ngay thu thai cao :", highFertilityText);
                    return;
                } else if (resultGroup.getSelectedIndex() == 3){
                    showMessage("Ngay thu thai con trai cao :", maleChanceText);
                    return;
                } else if (resultGroup.getSelectedIndex() == 4){
                    showMessage("Ngay thu thai con gai cao :", femaleChanceText);
                    return;
                }
            } else {
                if (resultGroup.getSelectedIndex() == 0){
                    showMessage("Ngay thu thai thap :", lowFertilityText);
                    return;
                } else if (resultGroup.getSelectedIndex() == 1){
                    showMessage("Ngay thu thai cao :", highFertilityText);
                    return;
                } else if (resultGroup.getSelectedIndex() == 2){
                    showMessage("Ngay thu thai con trai cao :", maleChanceText);
                    return;
                } else if (resultGroup.getSelectedIndex() == 3){
                    showMessage("Ngay thu thai con gai cao :", femaleChanceText);
                    return;
                }
            }
        }
    }
    
    
}
