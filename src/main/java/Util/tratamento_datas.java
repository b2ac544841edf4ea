package Util;

import Conexao.Conexao_2;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

public class tratamento_datas {

	public String SomarDiasUteis(int qtdDiasUteis, Date dataParm) {
		GregorianCalendar data = new GregorianCalendar();
		data.setTime(dataParm);

		for (int i = 1; i <= qtdDiasUteis; i++) {
			data.add(Calendar.DAY_OF_MONTH, 1);
			if (data.get(Calendar.DAY_OF_WEEK) == 7 || data.get(Calendar.DAY_OF_WEEK) == 1) {
				while (data.get(Calendar.DAY_OF_WEEK) == 7 || data.get(Calendar.DAY_OF_WEEK) == 1) {
					data.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
		}

		SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
		String dataFormatada = s.format(data.getTime());
		return dataFormatada;
	}

	public String SomarDiasCorridos(int qtdDiasUteis, Date dataParm) {
		GregorianCalendar data = new GregorianCalendar();
		data.setTime(dataParm);

		for (int i = 1; i <= qtdDiasUteis; i++) {
			data.add(Calendar.DAY_OF_MONTH, 1);
			if (data.get(Calendar.DAY_OF_WEEK) == 7 || data.get(Calendar.DAY_OF_WEEK) == 1) {
				while (data.get(Calendar.DAY_OF_WEEK) == 7 || data.get(Calendar.DAY_OF_WEEK) == 1) {
					data.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
		}

		SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
		String dataFormatada = s.format(data.getTime());
		return dataFormatada;
	}

	public static String SomarDiasUteis2(int qtdDiasUteis, Date dataParm) {
		GregorianCalendar data = new GregorianCalendar();
		data.setTime(dataParm);

		for (int i = 1; i <= qtdDiasUteis; i++) {
			data.add(Calendar.DAY_OF_MONTH, 1);
			if (data.get(Calendar.DAY_OF_WEEK) == 7 || data.get(Calendar.DAY_OF_WEEK) == 1) {
				while (data.get(Calendar.DAY_OF_WEEK) == 7 || data.get(Calendar.DAY_OF_WEEK) == 1) {
					data.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
		}
		SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
		String dataFormatada = s.format(data.getTime());
		return dataFormatada;
	}

    public  String dataAmericanoBrasileiro(Date data) {
        if (data == null) {
            return "";
        } else {
            SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yyyy");
            return formatdata.format(data);
        }
    }

	public boolean isValid(String date) {
		try {
			// Define o formato esperado da data
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);

			// Tenta converter a string para uma data
			LocalDate.parse(date, formatter);

			// Se a data for válida, retorna true
			return true;
		} catch (DateTimeParseException e) {
			// Se a string não puder ser convertida em uma data válida, captura a exceção
			// e retorna false
			return false;
		}
	}

	public String SomarDiasUteisSemFeriado(int qtdDiasUteis, Date dataParm) {
		try (Connection con = new Conexao_2().conectar()) {
			SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");

			// === Carrega feriados do banco de dados ===
			Set<String> feriados = new HashSet<>();
			String select = "SELECT DATA FROM FERIADOS";
			ResultSet rs_select = con.prepareStatement(select).executeQuery();

			while (rs_select.next()) {
				Date feriado = rs_select.getDate("DATA");
				feriados.add(s.format(feriado));
				System.out.println("Feriado carregado: " + s.format(feriado));
			}
			rs_select.getStatement().close();
			con.close();

			// === Calcula a nova data útil ===
			GregorianCalendar data = new GregorianCalendar();
			data.setTime(dataParm);

			int diasAdicionados = 0;
			while (diasAdicionados < qtdDiasUteis) {
				data.add(Calendar.DAY_OF_MONTH, 1);
				String dataComparacao = s.format(data.getTime());

				if (data.get(Calendar.DAY_OF_WEEK) == 7 || data.get(Calendar.DAY_OF_WEEK) == 1
						|| feriados.contains(dataComparacao)) {
					System.out.println("Feriado ou final de semana ignorado: " + dataComparacao);
					continue;
				}

				diasAdicionados++;
			}
			return s.format(data.getTime());
		} catch (SQLException ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
