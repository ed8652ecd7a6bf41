/*
 * Checks the JSON mappings of the DTOs: employees with their German keys and date formats, also
 * under parallel use, nested client, login and application sessions, DMS login infos, presence
 * states, file status codes, handle numbering and text, and the company cache of DtoFactory.
 */
package de.bravania.shared.dto;

import static org.junit.jupiter.api.Assertions.*;

import de.bravania.shared.dto.LoginInfosDto.ModulState;
import de.bravania.shared.dto.message.PresenceStateDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class DtoTest {

	@Test
	void employeeRoundTrip() {
		// Nested contact and address objects map to flat getters, and an empty string such as
		// festnetz becomes null.
		EmployeeDto e = EmployeeDto.parseMitarbeiter("{id:7,companyCode:1,personalnummer:42,name:'Eva Muster',geschlecht:'w',geburtstag:'24121980',"
				+ "geschaeftlich:{kontakt:{email:'eva@firma.de',festnetz:'',fax:'0815'}},"
				+ "privat:{kontakt:{mobil:'0171'},anschrift:{strasse:'Weg 1',plz:'12345',ort:'Berlin'}},"
				+ "login:{kuerzel:'EM',passwort:'geheim',admin:true,'letzter-login':'24122023183000'},geloescht:false,geaendert:'01022024'}");
		assertEquals("eva@firma.de", e.getEmailWork());
		assertNull(e.getPhoneFixedWork());
		assertEquals("0171", e.getPhoneMobilePrivate());
		// The creator defaults to SYS, and the create and change times come out equal.
		assertEquals("SYS", e.getCreateBy());
		assertEquals(e.getCreateTime(), e.getChangeTime());
		JSONObject json = e.toJSON();
		// The 14-digit last login is written back with three more trailing digits, while the
		// eight-digit birthday stays as it was.
		assertEquals("24122023183000000", json.getJSONObject("login").getString("letzter-login"));
		assertEquals("24121980", json.getString("geburtstag"));
		// parseEmployee reads what toJSON writes, and writing again must give an equal object.
		EmployeeDto back = EmployeeDto.parseEmployee(json);
		assertTrue(json.similar(back.toJSON()));
		assertEquals("EM", back.getLoginUserShort());
		assertTrue(back.isLoginIsAdmin());
		assertEquals('w', back.getSex());
		assertEquals("Berlin", back.getCity());
		// An unparsable birthday makes parsing throw JSONException.
		assertThrows(JSONException.class, () -> EmployeeDto.parseMitarbeiter("{id:1,geburtstag:'x',geloescht:false}"));
		// ein Login ohne Passwort bleibt erhalten
		JSONObject login = EmployeeDto.parseMitarbeiter("{id:8,login:{kuerzel:'EM',passwort:null,admin:true},geloescht:false}").toJSON().getJSONObject("login");
		// The login keeps its short name and admin flag even though the password is null.
		assertEquals("EM", login.getString("kuerzel"));
		assertTrue(login.getBoolean("admin"));
	}

	@Test
	void employeesParsedAndWrittenInParallelKeepTheirDates() throws Exception {
		// Four threads each run 1000 birthdays through parse and toJSON. Any date that comes back
		// different makes that thread's result false.
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Boolean>> results = new ArrayList<>();
		for (int t = 0; t < 4; t++) {
			int day = 10 + t;
			results.add(pool.submit(() -> {
				for (int i = 0; i < 1000; i++) {
					// Builds ddMMyyyy strings. For example, day 10 with i = 0 gives "10" + "0" +
					// "1" + "1950" = 10011950, with months running 01 to 09 and years 1950 to
					// 1999.
					String date = day + "0" + (1 + i % 9) + (1950 + i % 50);
					if (!date.equals(EmployeeDto.parseMitarbeiter("{id:1,geburtstag:'" + date + "',geloescht:false}").toJSON().getString("geburtstag")))
						return false;
				}
				return true;
			}));
		}
		// get() rethrows a thread's failure, and each result must be true.
		for (Future<Boolean> result : results)
			assertTrue(result.get());
		pool.shutdown();
	}

	@Test
	void clientSessionWithNestedSessionsRoundTrip() {
		// The handle number 0x1ab must come back after the round trip as the eight hex digits
		// 000001ab.
		FileHandleDto h = new FileHandleDto("pefR03a", 0x1ab, FileHandleDto.OPEN_MODE_IO, true);
		h.setOperation(FileHandleDto.OP_READ);
		h.setPrimaryKey("K1");
		ApplicationSessionDto a = new ApplicationSessionDto();
		a.setApplicationId(12);
		a.setStartedSince(new Date(2000));
		a.addFileStatusCode(h);
		LoginSessionDto l = new LoginSessionDto();
		l.setEmployee(EmployeeDto.parseMitarbeiter("{id:3,name:'Max',geloescht:false}"));
		l.setUser("MM");
		l.setName("Max");
		l.setLoggedInSince(new Date(1000));
		l.addApplicationSessionInfo(a);
		ClientSessionDto c = new ClientSessionDto();
		c.setHostName("ws1");
		c.setRemoteAddress("127.0.0.1");
		c.setUserName("max");
		c.setConnectedSince(new Date(500));
		c.setClientUUID("u-1");
		c.addLoginSessionInfo(l);
		JSONObject json = c.toJSON();
		// The whole tree of client, login session, application session and file handle must
		// survive toJSON and parsing unchanged.
		ClientSessionDto back = ClientSessionDto.parseClientSessionInfo(json);
		assertTrue(json.similar(back.toJSON()));
		assertNull(back.getClientName());
		LoginSessionDto bl = back.getLoginSessions().get(0);
		assertEquals("Max", bl.getEmployee().getFullName());
		FileHandleDto bh = bl.getApplicationSessions().get(0).getFileHandles().get(0);
		assertEquals("000001ab", bh.getHandleString());
		assertEquals("K1", bh.getPrimaryKey());
		assertEquals(FileHandleDto.OP_READ, bh.getOperation());
	}

	@Test
	void loginInfosModuleStates() {
		// Module values -2, 0 and 7 map to DISABLED, PROHIBITED and ALLOWED, and a missing
		// formulare key reads as Inexistent.
		LoginInfosDto i = LoginInfosDto.parseDMSSession("{session:'S1',nachtroutine:'WARNING',modules:{'3':-2,'4':0,'5':7}}");
		assertEquals(Map.of(3, ModulState.DISABLED, 4, ModulState.PROHIBITED, 5, ModulState.ALLOWED), i.getModuleStates());
		assertEquals(LoginInfosDto.FormulareState.Inexistent, i.getFormulareState());
		// When written back, the modules become -1, 0 and 1, nachtroutine is lower-cased and
		// formulare is added.
		assertTrue(new JSONObject("{session:'S1',nachtroutine:'warning',formulare:'inexistent',modules:{'3':-1,'4':0,'5':1}}").similar(i.toJSON()));
		// An unknown nachtroutine value reads as Ok.
		i = LoginInfosDto.parseDMSSession("{session:'S2',nachtroutine:'kaputt',formulare:'available',modules:{}}");
		assertEquals(LoginInfosDto.NachtroutineState.Ok, i.getNachtroutineState());
		assertEquals(LoginInfosDto.FormulareState.Available, i.getFormulareState());
	}

	@Test
	void presenceState() {
		// A JSON null for lastPresenceChange stays null and is written back as null, so the output
		// matches the input.
		JSONObject in = new JSONObject("{id:7,firma:1,state:4,message:'Meeting',onlineSince:1000,lastPresenceChange:null}");
		PresenceStateDto p = PresenceStateDto.parseMessage(in);
		assertEquals(new Date(1000), p.getOnlineSince());
		assertNull(p.getLastPresenceChange());
		assertTrue(in.similar(p.toJSON()));
		// State 4 shows as Beschäftigt, and an unknown id such as 5 shows with its number.
		assertEquals("Präsenzstatus: Beschäftigt (Nachricht: Meeting)", p.toString());
		assertEquals("Inkognito", PresenceStateDto.stateIdToString(PresenceStateDto.STATE_INVISIBLE));
		assertEquals("Unbekannt (5)", PresenceStateDto.stateIdToString(5));
	}

	@Test
	void fileStatusCodeWithoutStatusB() {
		// A null status B survives the JSON round trip as null.
		FileStatusCodeDto s = FileStatusCodeDto.parseJSON(new FileStatusCodeDto(3, new Date(5000), "9", null, "pefR03a", "prog").toJSON());
		assertNull(s.getStatusB());
		assertEquals("9", s.getStatusA());
		assertEquals(new Date(5000), s.getTime());
		assertEquals(3, s.getApplicationID());
	}

	@Test
	void fileHandleNumberingAndToString() {
		FileHandleDto a = new FileHandleDto("f", FileHandleDto.OPEN_MODE_INPUT, false);
		FileHandleDto h = new FileHandleDto("pefR03a", FileHandleDto.OPEN_MODE_IO, true);
		// Two handles created one after the other get consecutive numbers.
		assertEquals(a.getHandleNumber() + 1, h.getHandleNumber());
		assertEquals(String.format("%08x", h.getHandleNumber()), h.getHandleString());
		h.setOperation(FileHandleDto.OP_OPEN);
		// For op:open no key is printed. For the read-next operations the key is printed, as -
		// when null, together with status A once it is set.
		assertEquals("pefR03a {" + h.getHandleString() + "} open:i/o op:open", h.toString());
		h.setOperation(FileHandleDto.OP_READ_NEXT_INIT);
		h.setPrimaryKey(null);
		assertTrue(h.toString().endsWith("op:readnext (init) pk:-"));
		h.setOperation(FileHandleDto.OP_READ_NEXT);
		h.setStatusCodeA("23");
		h.setPrimaryKey("K1");
		assertTrue(h.toString().endsWith("op:readnext status:23 pk:K1"));
		// Setting a new operation keeps the one before it as the previous operation.
		assertEquals(FileHandleDto.OP_READ_NEXT_INIT, h.getPreviousOperation());
	}

	@Test
	void createOrGetCompany() {
		DtoFactory f = DtoFactory.getInstance();
		// An empty name is stored as null.
		CompanyDto c = f.createOrGetCompany(901, "");
		assertNull(c.getName());
		// The same number returns the cached object. A missing name is filled in by a later call,
		// but a name already set is not overwritten.
		assertSame(c, f.createOrGetCompany(901, "Autohaus Nord"));
		assertEquals("Autohaus Nord", c.getName());
		assertEquals("Autohaus Nord", f.createOrGetCompany(901, "Anders").getName());
	}
}
